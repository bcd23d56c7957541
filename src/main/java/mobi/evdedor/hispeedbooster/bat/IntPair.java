package mobi.evdedor.hispeedbooster.bat;

/**
 * Mutable holder for two ints; both start at zero.
 */
public class IntPair
{
  public int first;
  public int second;
}
