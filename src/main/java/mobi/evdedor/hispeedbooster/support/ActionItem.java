package mobi.evdedor.hispeedbooster.support;

/**
 * Plain data holder. type and subType are stored as given, with no range check.
 */
public class ActionItem {
    
    /**
     * Title of the action item.
     */
    public String title;
    
    public int type;
    
    public int subType;
}
