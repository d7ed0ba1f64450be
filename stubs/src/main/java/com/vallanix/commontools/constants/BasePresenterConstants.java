// Stand-in for the maker's common tools: the view types passed to window-life presenters.
package com.vallanix.commontools.constants;

public class BasePresenterConstants {
    public enum ViewType {
        ACTIVITY, FRAGMENT
    }
}
