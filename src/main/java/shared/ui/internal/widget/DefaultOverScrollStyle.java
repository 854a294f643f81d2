package shared.ui.internal.widget;

import com.special.widgets.view.ScrollDampingListView;

/**
 * The over-scroll style a list uses until one is set: it moves the content and draws nothing more.
 */
public class DefaultOverScrollStyle extends ScrollDampingListView.OverScrollStyle {
}
