/*
 * Serves as one of several callbacks chosen by mode, with target and finished reused for each
 * role. As an action-mode callback it titles and fills the menu: mode 0 gets video sync with zoom
 * steps and lock toggles, while mode 3 and the others get a single layout entry. On destroy it
 * clears the host's handle and, once, applies pending edits. Other methods build a
 * SparseBooleanArray of flags until build freezes it, pick text direction from the first strong
 * character, test bits in a HashMap of 32-bit words, relay toolbar menu open and close, finish a
 * sign-in activity and map network responses into a ChannelCache.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.HashMap;

// Shared handler whose behaviour depends on mode: action-mode menus, menu presenter
// callbacks, flag-set building, text direction checks and result callbacks.
public final class MenuActionHandler implements ActionModeCallback, ValueMapper,
        MenuPresenterCallback {
    /**
     * Meaning of target and finished depends on mode: a bit array, a HashMap of words, a SubtitleDecoderFactory, a
     * delegate, a host or a value holder.
     */
    public int mode;
    public Object target;
    public boolean finished;

    public MenuActionHandler(Object target, boolean finished, int mode) {
        this.mode = mode;
        this.target = target;
        this.finished = finished;
    }

    /**
     * Mode 6: target is an empty HashMap of Long keys to Integer words, read by isBitSet.
     */
    public MenuActionHandler(boolean finished) {
        mode = 6;
        target = new HashMap<>();
        this.finished = finished;
    }

    public MenuActionHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 8: finished is the fallback direction isRightToLeft returns when no strong character
     * decides.
     */
    public MenuActionHandler(SubtitleDecoderFactory algorithm, boolean finished) {
        this(algorithm, 8);
        this.finished = finished;
    }

    /**
     * Mode 5: only delegate is kept, and toString returns its text.
     */
    public MenuActionHandler(ResultSource source, TaggedDelegate delegate) {
        mode = 5;
        finished = false;
        target = delegate;
    }

    /**
     * Every mode but 10 starts with an empty SparseBooleanArray for addBit and build; mode 10
     * leaves target null.
     */
    public MenuActionHandler(int mode) {
        this.mode = mode;

        switch (mode) {
            case 10:
                break;
            default:
                target = new SparseBooleanArray();
                break;
        }
    }

    /**
     * Sets bit in the array; checkState fails once build has set finished.
     */
    public void addBit(int bit) {
        Preconditions2.checkState(!finished);
        ((SparseBooleanArray)target).append(bit, true);
    }

    /**
     * One-shot: after it, addBit and build both fail checkState; Payload2 receives the array
     * object itself.
     */
    public Payload2 build() {
        Preconditions2.checkState(!finished);
        finished = true;
        return new Payload2((SparseBooleanArray)target);
    }

    // Decides the direction from the first strong character among the first i characters.
    public boolean isRightToLeft(CharSequence chgFmt, int i) {
        // Requires 0 <= i <= length; other values go to throwIllegalArgument.
        if (i >= 0 && chgFmt.length() - i >= 0) {
            SubtitleDecoderFactory algorithm = (SubtitleDecoderFactory) target;
            // With no SubtitleDecoderFactory the finished flag is the default direction.
            if (algorithm == null) {
                return isFinished();
            }
            // 2 means undecided, 1 left-to-right, 0 right-to-left, and the loop ends at the first
            // character that sets 0 or 1. Example: for "12ab" with i 4, the digits have
            // directionality 3 and stay undecided, then 'a' sets 1 and the result is false.
            int iniDirBin = 2;
            for (int j = 0; j < i && iniDirBin == 2; j++) {
                byte schDir = Character.getDirectionality(chgFmt.charAt(j));
                MenuActionHandler heuristic = MenuActionConstants.DEFAULT;
                switch (schDir) {
                    // left-to-right, LRE, LRO
                    case 0:
                    case 14:
                    case 15:
                        iniDirBin = 1;
                        break;
                    // right-to-left, Arabic, RLE, RLO
                    case 1:
                    case 2:
                    case 16:
                    case 17:
                        iniDirBin = 0;
                        break;
                    default:
                        iniDirBin = 2;
                        break;
                }
            }
            if (iniDirBin == 0) {
                return true;
            } else if (iniDirBin == 1) {
                return false;
            } else {
                // When no strong character appears among the first i, this falls back to finished,
                // as it does when there is no factory.
                return isFinished();
            }
        } else {
            ThrowHelper.throwIllegalArgument();
            return false;
        }
    }

    /**
     * Reads target as 32-bit words keyed by multiples of 32 (0 for bits 1 to 32, 32 for 33 to 64)
     * and tests bit segInt counted from the word's top bit. Example: segInt 35 gives offset 2 and
     * key 32, so it tests mask 0x20000000 of that word. It returns true whenever segInt is 0,
     * finished is set or flag is false, and a missing word counts as all zeros.
     */
    public boolean isBitSet(long segInt, boolean flag) {
        if (segInt != 0L && !finished && flag) {
            long flag2 = (segInt - 1L) % 32L;
            Integer intIntI = (Integer) ((HashMap) target).get(segInt - flag2 - 1L);
            if (((intIntI != null ? intIntI.intValue() : 0) << (int) flag2 & 0x80000000) != Integer.MIN_VALUE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posting is skipped when finished is set; any throwable from post is caught and dropped.
     */
    public void subscribe(EventCallback callback) {
        if (finished) {
            int level = LogSettings.level;
        } else {
            try {
                ((ValueHolder) target).post(new CallbackMessage(callback));
            } catch (Throwable e) {
                int level = LogSettings.level;
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public String toString() {
        switch (mode) {
            default:
                return super.toString();
            case 5:
                return ((TaggedDelegate) target).toString();
        }
    }


    /**
     * finished guards against a nested close: while one is in progress, further calls return at
     * once. It hides the overflow menu, dismisses its popup if still showing, and reports the
     * closed panel to the window callback before clearing the guard.
     */
    @Override
    public void onMenuClosed(MenuBuilder subMenuBuilder, boolean invisible) {
        ToolbarActionHost target = (ToolbarActionHost) this.target;
        if (finished) return;
        finished = true;
        final ActionMenuView decorMenu = target.decorToolbar.toolbar.menuView;
        if (decorMenu != null) {
            final OverflowMenuPresenter tabLayout = decorMenu.C;
            if (tabLayout != null) {
                tabLayout.hideOverflowMenu();
                final PopupMenuHelper sam = tabLayout.overflowPopup;
                if (sam != null && sam.isShowing()) {
                    sam.popup.dismiss();
                }
            }
        }
        target.windowCallback.onPanelClosed(108, subMenuBuilder);
        finished = false;
    }

    /**
     * obj is ignored; the activity held by the delegate gets its own J and K as its result and is
     * finished.
     */
    public void onResult(Object obj) {
        finished = true;
        TaggedDelegate objj = (TaggedDelegate)target;
        SignInHubActivity sigInHub = (SignInHubActivity)objj.delegate;
        sigInHub.setResult(sigInHub.J, sigInHub.K);
        sigInHub.finish();
    }

    /**
     * Mode 0 gets the video-sync title; every other mode, 3 included, gets the live-edit layout
     * title.
     */
    @Override
    public boolean onCreateActionMode(Animator2 m, Menu menu) {
        switch (mode) {
            default: {
                m.setTitle(R.string.live_edit_layout_title);
                return true;
                }
            case 3: {
                m.setTitle(R.string.live_edit_layout_title);
                return true;
                }
            case 0: {
                m.setTitle(R.string.analysis_video_sync_title);
                return true;
            }
        }
    }

    /**
     * Clearing first lets the menu be rebuilt on every prepare without duplicate items.
     */
    @Override
    public boolean onPrepareActionMode(Animator2 m, Menu menu) {
        switch (mode) {
            case 0: {
                menu.clear();
                ArrayList select = new ArrayList<>();
                String line = AppContainer.instance.cacheStore.getUnitName(46);

                // Minus 50
                String lesser = Texts.concat("-50\n", line);
                VideoOverlayPresenter smooth = (VideoOverlayPresenter) ((Host) this.target).presenter;
                // ZoomAdjustAction's two flags pick step and sign. The first flag is true for the
                // ±50 entries and false for ±250. The second flag is true only for the plus
                // entries.
                ZoomAdjustAction select2 = new ZoomAdjustAction(smooth, true, false);
                select.add(
                        new RequestSpec(0, 0, lesser, true, false, select2));

                // Plus 50
                String greater = "+50\n" + line;
                VideoOverlayPresenter smoother = (VideoOverlayPresenter) ((Host) this.target).presenter;
                ZoomAdjustAction select3 = new ZoomAdjustAction(smoother, true, true);
                select.add(
                        new RequestSpec(0, 0, greater, true, false, select3));

                // Minus 250
                String thick = "-250\n" + line;
                VideoOverlayPresenter smoothest = (VideoOverlayPresenter) ((Host) this.target).presenter;
                ZoomAdjustAction o = new ZoomAdjustAction(smoothest, false, false);
                select.add(
                        new RequestSpec(0, 0, thick, true, false, o));

                // Plus 250
                String plus = "+250\n" + line;
                VideoOverlayPresenter v = (VideoOverlayPresenter) ((Host) this.target).presenter;
                ZoomAdjustAction vvv = new ZoomAdjustAction(v, false, true);
                select.add(
                        new RequestSpec(0, 0, plus, true, false, vvv));

                VideoOverlayPresenter i = (VideoOverlayPresenter) ((Host) this.target).presenter;
                // Lock and unlock entries are both added; only ViewToggleAction's boolean (false,
                // then true), the icon and the text differ.
                ViewToggleAction iii = new ViewToggleAction(i, false, 1);
                select.add(
                        RequestSpec.ofFlagged(R.drawable.ic_lock_open_white_24dp,
                                R.string.menu_lock_sync, true, iii));

                VideoOverlayPresenter j = (VideoOverlayPresenter) ((Host) this.target).presenter;
                ViewToggleAction jjj = new ViewToggleAction(j, true, 1);
                select.add(
                        RequestSpec.ofFlagged(R.drawable.ic_lock_outline_white_24dp,
                                R.string.menu_unlock_sync, true, jjj));

                // Turns the specs into menu items in the host's context.
                AnnotatedBase.populateMenu(((Host) this.target).getHostContext(), menu, select, false);
                return true;
            }
            case 3: {
                menu.clear();
                ArrayList select = new ArrayList<>();

                // Mode 3 and the default differ only in host and presenter types; each offers one
                // layout entry backed by a SpinnerSource.
                GaugeHost xc = ((GaugeHost) this.target);
                GaugeLayoutProvider eil = (GaugeLayoutProvider) xc.presenter;
                SpinnerSource smoother = new SpinnerSource(eil, 1);

                select.add(
                        new RequestSpec(R.drawable.grid_white_24dp,
                                R.string.menu_layout, null, true,false, smoother));

                AnnotatedBase.populateMenu(xc.getHostContext(), menu, select, false);
                return true;
            }
            default: {
                menu.clear();
                ArrayList select = new ArrayList<>();
                LiveGaugeFragment rd = (LiveGaugeFragment) this.target;
                LiveTimerGaugeFragment lrgf = (LiveTimerGaugeFragment) rd.presenter;
                SpinnerSource spp = new SpinnerSource(lrgf, 1);

                select.add(
                        new RequestSpec(R.drawable.grid_white_24dp,
                                R.string.menu_layout, null, true,false, spp));

                AnnotatedBase.populateMenu(rd.getHostContext(), menu, select, false);
                return true;
            }
        }
    }

    @Override
    public boolean onActionItemClicked(Animator2 actionMode, MenuItem menuItem) {
        // No mode handles item clicks here.
        switch (mode) {
            default:
                return false;
            case 0:
                return false;
            case 3:
                return false;
        }
    }

    /**
     * Clears the host's action-mode handle every time, but finished lets the rest run only once
     * per handler. For layout modes, a dirty LayerController is cleared, the fragment is paused
     * and started again, and the session presenter's resumed flag is reset before idle watching
     * restarts. Mode 0 shows the invalid-edit toast instead.
     */
    @Override
    public void onDestroyActionMode(Animator2 actionMode) {
        switch (mode) {
            default: {
                LiveGaugeFragment frg = (LiveGaugeFragment)this.target;
                frg.animatorHandle = null;
                if (!finished) {
                    finished = true;
                    LiveTimerGaugeFragment eil = (LiveTimerGaugeFragment)frg.presenter;
                    PresenterFragment df = eil.fragment;
                    LayerController eilf = eil.layerController;
                    if (eilf.dirty) {
                        eilf.dirty = false;
                        ((LifecycleListener)df).onPause();
                        ((LifecycleListener)df).onStart();
                        LiveSessionPresenter li = eil.sessionPresenter;
                        li.resumed = false;
                        li.startIdleWatch();
                    }
                }
                return;
            }
            case 3: {
                GaugeHost frg = (GaugeHost)this.target;
                frg.actionMode = null;
                if (!finished) {
                    finished = true;
                    GaugeLayoutProvider eil = (GaugeLayoutProvider)frg.presenter;
                    PresenterFragment df = eil.fragment;
                    LayerController eilf = eil.layerController;
                    if (eilf.dirty) {
                        eilf.dirty = false;
                        ((LifecycleListener)df).onPause();
                        ((LifecycleListener)df).onStart();
                        LiveSessionPresenter li = eil.sessionPresenter;
                        li.resumed = false;
                        li.startIdleWatch();
                    }
                }
                return;
            }
            case 0: {
                Host frg = (Host)this.target;
                frg.animator = null;
                if (!finished) {
                    finished = true;
                    VideoOverlayPresenter lvaa = (VideoOverlayPresenter)frg.presenter;
                    lvaa.showInvalidEditToast();
                }
                return;
            }
        }
    }

    /**
     * Reports the opening with the same panel id that onMenuClosed uses, and always returns true.
     */
    @Override
    public boolean onMenuOpened(MenuBuilder subMenuBuilder) {
        ((ToolbarActionHost)this.target).windowCallback.onMenuOpened(108, subMenuBuilder);
        return true;
    }

    /**
     * A 200 with a body resolves the ChannelCache with the bytes, and a 404 resolves it with null.
     * Anything else, including a null response or a 200 without a body, resolves null when
     * finished is set and otherwise fails with FetchFailure.
     */
    @Override
    public Object apply2(Object obj) {
        ValueHolder hashPair = (ValueHolder)this.target;
        ResponseResult api = (ResponseResult)obj;
        ChannelCache cfu = (ChannelCache) hashPair.second;
        if (api != null && api.statusCode == 200) {
            byte[] bytes = api.body;
            if (bytes != null) {
                return cfu.resolve(bytes);
            }
        }
        if (api != null && api.statusCode == 404) {
            return cfu.resolve(null);
        }
        if (this.finished) {
            return cfu.resolve(null);
        }
        return cfu.fail(new FetchFailure());
    }
}
