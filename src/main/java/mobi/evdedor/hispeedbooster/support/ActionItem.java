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

    /**
     * Id of the action; the click listeners match on it.
     */
    public String action;

    public int iconRes;

    public int titleRes;
}
