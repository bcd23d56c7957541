package mobi.evdedor.hispeedbooster.utility;

/**
 * Puts an Arabic grid's apps back into the boost order, largest first, as for other languages.
 */
public class AppSortComparator extends AppInfoComparator {
}
