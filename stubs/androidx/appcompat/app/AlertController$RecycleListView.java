// Stand-in for AppCompat's AlertController.RecycleListView.
package androidx.appcompat.app;

public class AlertController$RecycleListView extends android.widget.ListView {
}
