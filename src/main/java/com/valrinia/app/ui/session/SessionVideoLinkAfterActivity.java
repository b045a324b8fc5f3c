package com.valrinia.app.ui.session;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ClickHandler;
import unnamed.MultiTypeListAdapter;
import unnamed.PresenterBase;
import unnamed.SessionVideoLinkAfterPresenter;

/**
 * Session video link image picker activity.
 */
public class SessionVideoLinkAfterActivity extends BaseAppCompatActivity {

    public static final int NO_ID = 0;

    /** Video link list. */
    public MultiTypeListAdapter linkAdapter;

    /** Video link list view. */
    public RecyclerView linkList;

    /** Text view. */
    public TextView messageText;

    public SessionVideoLinkAfterActivity() {
        super(0);
    }

    /**
     * Touching outside the window does not finish this activity. This is set before the presenter
     * check, so it holds even without a presenter, and the cancel view is the visible way out.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // base method
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.activity_session_video_link_after);

        // prevent dismiss on touch outside
        setFinishOnTouchOutside(false);

        // if we don't have a presenter
        if (fragment == null) {
            // return
            return;
        }

        // get video link list view
        linkList = (RecyclerView) findViewById(R.id.list);

        // get cancel view
        View cancelView = findViewById(R.id.cancel);

        // get text view
        messageText = (TextView) findViewById(R.id.text);

        // create video link adapter
        linkAdapter = new MultiTypeListAdapter(this);

        // set linear layout manager
        linkList.setLayoutManager(new LinearLayoutManager(this));

        // set adapter
        linkList.setAdapter(linkAdapter);

        // set cancel button listener
        cancelView.setOnClickListener(new ClickHandler(this, 6));

        // set video link info
        SessionVideoLinkAfterPresenter linkPresenter = (SessionVideoLinkAfterPresenter) fragment;
        // The message is looked up from the text provider using the presenter's session.
        messageText.setText(linkPresenter.container.fileStorage.formatString(
                linkPresenter.session,
                642));
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // Unlike the other activities here, this presenter is created without a reference to the
        // activity.
        return new SessionVideoLinkAfterPresenter(AppContainer.instance, navigator);
    }
}
