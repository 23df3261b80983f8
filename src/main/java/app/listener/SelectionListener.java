/*
 * Reports a text option together with whether it is now checked.
 */
package app.listener;

public interface SelectionListener
{
    void onSelected(String text, boolean isChecked);
}
