// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: how a list item tells
// its list about a click.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);
}
