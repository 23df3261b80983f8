/*
 * Mutable pair of start and end ints, with no check on their order.
 */
package app.model.data;

public class Range
{
    public int start;
    public int end;
}
