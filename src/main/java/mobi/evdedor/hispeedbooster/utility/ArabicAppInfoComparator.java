/*
 * Reverses the base order by calling it with the arguments swapped, so sizes are still compared in
 * kilobytes.
 */
package mobi.evdedor.hispeedbooster.utility;

/**
 * The grid order for right-to-left languages: smallest first, so the largest app is the last cell.
 */
class ArabicAppInfoComparator extends AppInfoComparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return super.compare(rhs, lhs);
    }
}
