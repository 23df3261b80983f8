/*
 * Callback reporting which item position was selected.
 */
package app.drawer.listener;

/**
 * @description 定义选中接口
 */
public interface ItemSelectedListener {
    void onItemSelected(int location);
}
