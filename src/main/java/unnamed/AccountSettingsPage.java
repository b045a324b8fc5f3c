/*
 * Builds the item list for an account settings page and hands it to the base page. It adds a
 * titled section with two header rows showing the current login email and screen name, then a
 * second titled section and two items built around this page. Finally it calls setItems and then
 * asks the activity to refresh.
 */
package unnamed;

import com.valrinia.app.ui.mainsettings.AccountActivity;

import java.util.ArrayList;

public final class AccountSettingsPage extends BaseFragment3 {
    public final FileStorage fileStorage2;
    public final AccountActivity activity;

    public AccountSettingsPage(AppContainer appContainer, ActivityNavigator viewContext, AccountActivity accountActivity) {
        super(appContainer, viewContext, accountActivity);
        // Kept so buildItems can look up each label string by its numeric id.
        this.fileStorage2 = appContainer.fileStorage;
        this.activity = accountActivity;
    }

    @Override
    public final void buildItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new TypedValueNode(this.fileStorage2.getString(4202), 0));
        // Email and screen name are read from the login manager on every build, so a rebuild shows
        // their current values.
        HeaderItem choiceItem = new HeaderItem(0, 1, this.fileStorage2.getString(4203), this.app.loginManager.email);
        HeaderItem choiceItem2 = new HeaderItem(1, 1, this.fileStorage2.getString(4204), this.app.loginManager.screenName);
        arrayList.add(choiceItem);
        arrayList.add(choiceItem2);
        arrayList.add(new TypedValueNode(this.fileStorage2.getString(4205), 1));
        arrayList.add(new DelegatingTask(this));
        arrayList.add(new Coordinator(this));
        this.setItems(arrayList);
        this.activity.refresh();
        // This only checks settings for null, throwing NullPointerException if it is missing.
        this.app.settings.getClass();
    }
}
