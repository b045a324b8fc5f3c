/*
 * Serves nine list screens from one adapter class: each constructor stores the screen's object in
 * data and fixes a type code from 0 to 8, and every override switches on that code. a returns the
 * row count, c a per-row code, h builds a holder for a code, and g fills a holder from the row at
 * a position. Types 0, 1, 5 and 8 reach their rows through the host activity's fragment field cast
 * to a presenter, while the rest read data directly. Unmatched type codes reach the default branch
 * of a, g and h, which reads data as an UpgradeActivity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.export.ExportQueueActivity;
import com.valrinia.app.ui.mainsettings.DeviceSettingsAddActivity;
import com.valrinia.app.ui.session.SessionVideoLinkAfterActivity;
import com.valrinia.app.ui.upgrade.UpgradeActivity;
import com.valrinia.app.ui.utils.DrawerView;
import com.valrinia.app.ui.utils.SegmentedControl;

public final class MultiTypeListAdapter extends p22 {
    /**
     * Screen object captured by the constructor; each branch casts it back to the class that the
     * current type's constructor took, so type and data must stay paired.
     */
    public final Object data;
    /**
     * Branch selector, fixed per instance: 0 device settings add, 1 export queue, 2 SourceBundle,
     * 3 session list, 4 session entry rows, 5 video link, 6 BaseFragment3, 7 BaseController2, 8
     * upgrade.
     */
    public final int type;
    /**
     * Built from the context or activity given to the constructor; in this class only h uses it,
     * to inflate row layouts.
     */
    public final LayoutInflater inflater;


    public MultiTypeListAdapter(Context context, SessionListController sessionListController) {
        inflater = LayoutInflater.from(context);
        data = sessionListController;
        type = 3;
    }

    public MultiTypeListAdapter(Context context, SessionEntryPresenter sessionEntryPresenter) {
        inflater = LayoutInflater.from(context);
        data = sessionEntryPresenter;
        type = 4;
    }

    public MultiTypeListAdapter(UpgradeActivity upgradeActivity) {
        data = upgradeActivity;
        type = 8;
        inflater = LayoutInflater.from(upgradeActivity);
    }

    public MultiTypeListAdapter(Context context, BaseFragment3 baseFragment) {
        inflater = LayoutInflater.from(context);
        data = baseFragment;
        type = 6;
    }

    public MultiTypeListAdapter(SessionVideoLinkAfterActivity sessionVideoLinkAfterActivity) {
        inflater = LayoutInflater.from(sessionVideoLinkAfterActivity);
        data = sessionVideoLinkAfterActivity;
        type = 5;
    }

    public MultiTypeListAdapter(Context context, BaseController2 baseController2) {
        inflater = LayoutInflater.from(context);
        data = baseController2;
        type = 7;
    }

    /**
     * Inflates from the activity but keeps only the SourceBundle as data; the activity itself is
     * not stored.
     */
    public MultiTypeListAdapter(BaseAppCompatActivity baseAppCompatActivity, SourceBundle sourceBundle) {
        inflater = LayoutInflater.from(baseAppCompatActivity);
        data = sourceBundle;
        type = 2;
    }

    public MultiTypeListAdapter(ExportQueueActivity exportQueueActivity) {
        inflater = LayoutInflater.from(exportQueueActivity);
        data = exportQueueActivity;
        type = 1;
    }

    public MultiTypeListAdapter(DeviceSettingsAddActivity deviceSettingsAddActivity) {
        inflater = LayoutInflater.from(deviceSettingsAddActivity);
        data = deviceSettingsAddActivity;
        type = 0;
    }

    /**
     * Row count for the current type. Cases 0, 1 and 5 reach the presenter through the activity's
     * fragment field; case 0 also picks one of four lists by the presenter's state.
     */
    @Override
    public final int a() {
        switch (type) {
            case 0:
                BaseAppCompatActivity baseAppCompatActivity = (DeviceSettingsAddActivity) this.data;
                DeviceScanPresenter deviceScanPresenter = (DeviceScanPresenter) baseAppCompatActivity.fragment;
                // The state goes through PaintFactory.mapMode first, so the labels 0 to 3 are
                // mapMode results rather than raw state values; any other result counts as zero
                // rows.
                switch (PaintFactory.mapMode(deviceScanPresenter.state)) {
                    case 0:
                        return deviceScanPresenter.classicDevices.size();
                    case 1:
                        return deviceScanPresenter.savedRows.size();
                    case 2:
                        return deviceScanPresenter.pairedRows.size();
                    case 3:
                        return deviceScanPresenter.deviceRows.size();
                    default:
                        return 0;
                }
            case 1:
                // Counts the transfer items held by the Exporter that serves as this activity's
                // fragment.
                BaseAppCompatActivity exportQueueActivity = (ExportQueueActivity) this.data;
                int defaultValue = ExportQueueActivity.DEFAULT_VALUE;
                return ((Exporter) exportQueueActivity.fragment).transfers.items.size();
            case 2:
                return ((SourceBundle) this.data).getCount();
            case 3:
                return ((SessionListController) this.data).displayedItems.size();
            case 4:
                return ((SessionEntryPresenter) this.data).rows.size();
            case 5:
                BaseAppCompatActivity baseAppCompatActivity2 = (SessionVideoLinkAfterActivity) this.data;
                int NO_ID = SessionVideoLinkAfterActivity.NO_ID;
                return ((SessionVideoLinkAfterPresenter) baseAppCompatActivity2.fragment).names.size();
            case 6:
                return ((BaseFragment3) this.data).items.size();
            case 7:
                return ((BaseController2) this.data).getItemCount();
            // Any type not matched above, which with these constructors can only be 8, is read as
            // the upgrade screen's row list.
            default:
                return ((UpgradePresenter) ((UpgradeActivity) this.data).fragment).rows.size();
        }
    }

    /**
     * On the upgrade screen each row's id is its position, e.g. row 4 gets id 4; every other type
     * defers to the parent.
     */
    @Override
    public long b(int i) {
        if (this.type == 8) {
            return i;
        }
        return super.b(i);
    }

    /**
     * Per-row code for the current type, read from the row itself for types 2, 3, 6, 7 and 8; the
     * export queue and session entry lists report a single code 0, and types 0 and 5 defer to the
     * parent.
     */
    @Override
    public int c(int i) {
        switch (this.type) {
            case 1:
                return 0;
            case 2:
                return ((SourceBundle) this.data).getType(i);
            case 3:
                return ((SessionListItem) ((SessionListController) this.data).displayedItems.get(i)).viewType;
            case 4:
                return 0;
            case 6:
                return ((ItemModel) ((BaseFragment3) this.data).items.get(i)).typeCode;
            case 7:
                return ((BaseController2) this.data).resolveIndex(i);
            // Upgrade rows report their kind; g later reads the same kind field to choose between
            // product, campaign and header binding.
            case 8:
                return ((TrackEntry) ((UpgradePresenter) ((UpgradeActivity) this.data).fragment).rows.get(i)).kind;
            default:
                return super.c(i);
        }
    }

    /**
     * Fills a holder for the row at position i. Each branch casts the holder to the class that h
     * creates for the same type, so the type switches in h and g must stay in step.
     */
    @Override
    public final void g(ViewHolder viewHolder, int i) {
        // Starts empty so that rows without a matching label or reference lap show blank text.
        String str = "";
        switch (this.type) {
            case 0:
                final DeviceSettingsViewHolder deviceSettingsViewHolder = (DeviceSettingsViewHolder) viewHolder;
                TextView textView = deviceSettingsViewHolder.titleView;
                ImageView imageView = deviceSettingsViewHolder.iconView;
                BaseAppCompatActivity baseAppCompatActivity = (DeviceSettingsAddActivity) this.data;
                DeviceScanPresenter deviceScanPresenter = (DeviceScanPresenter) baseAppCompatActivity.fragment;
                AppContainer container = deviceScanPresenter.settings;
                // The label source follows the same mapMode cases as the count in a, so the list
                // indexed here is the one whose size was reported; unmatched results leave the
                // text empty.
                switch (PaintFactory.mapMode(deviceScanPresenter.state)) {
                    case 0:
                        str = container.cacheStore.getLabel((Integer) deviceScanPresenter.classicDevices.get(i));
                        break;
                    case 1:
                        str = container.cacheStore.getStatusText((Integer) deviceScanPresenter.savedRows.get(i));
                        break;
                    case 2:
                        str = deviceScanPresenter.pairedRows.get(i).getName();
                        break;
                    case 3:
                        str = ((LabeledText) deviceScanPresenter.deviceRows.get(i)).name;
                        break;
                }
                textView.setText(str);
                DeviceScanPresenter deviceScanPresenter2 = (DeviceScanPresenter) baseAppCompatActivity.fragment;
                // Underlines only when the raw state is 4 and the row's kind maps to 1; bit 8 is
                // Paint.UNDERLINE_TEXT_FLAG.
                if (deviceScanPresenter2.state == 4 && PaintFactory.mapMode(((LabeledText) deviceScanPresenter2.deviceRows.get(i)).kind) == 1) {
                    textView.setPaintFlags(textView.getPaintFlags() | 8);
                } else {
                    // ANDing with -9, which is every bit except 8, clears only the underline so a
                    // view underlined by an earlier bind does not keep it.
                    textView.setPaintFlags(textView.getPaintFlags() & -9);
                }
                // Picks the connection icon shown for the row
                DeviceScanPresenter deviceScanPresenter3 = (DeviceScanPresenter) baseAppCompatActivity.fragment;
                // The icon code comes from the raw state: states 1 and 2 query a CameraSpec for
                // the row's device, state 4 gives 2, anything else gives 1.
                int state = deviceScanPresenter3.state;
                // The initial 3 survives only in states 1 and 2 when the spec is not serial but
                // reports a network link.
                int connectionType = 3;
                if (state != 2 && state != 1) {
                    if (state == 4) {
                        connectionType = 2;
                    } else {
                        connectionType = 1;
                    }
                } else {
                    // A fresh CameraSpec over the presenter's settings is filled for each row;
                    // update() is called after each field is set and before the capability queries
                    // below.
                    CameraSpec descriptor = new CameraSpec(deviceScanPresenter3.settings);
                    ConnectionSettings params = descriptor.settings;
                    // In state 2 the type comes from the settings presenter and only the
                    // connection type varies by row; in state 1 the row's classicDevices entry is
                    // the type.
                    if (deviceScanPresenter3.state == 2) {
                        params.type = deviceScanPresenter3.settingsPresenter.settings.type;
                        descriptor.update();
                        params.connectionType = (Integer) deviceScanPresenter3.connectionOptions.get(i);
                        descriptor.update();
                    } else {
                        params.type = (Integer) deviceScanPresenter3.classicDevices.get(i);
                        descriptor.update();
                    }
                    // Checks run in order serial, network, Bluetooth: serial gives 4, network
                    // keeps 3, Bluetooth LE or classic gives 2, and anything else gives 1.
                    if (descriptor.isSerial()) {
                        connectionType = 4;
                    } else if (!descriptor.isNetwork()) {
                        if (descriptor.supportsBluetoothLe() || descriptor.supportsClassicBluetooth()) {
                            connectionType = 2;
                        } else {
                            connectionType = 1;
                        }
                    }
                }
                // connectionType is passed through PaintFactory.mapMode, so these labels are
                // mapped values; only results 1 and 2 show an icon.
                switch (PaintFactory.mapMode(connectionType)) {
                    case 1:
                        imageView.setImageResource(R.drawable.bluetooth_black_solid_24dp);
                        imageView.setVisibility(View.VISIBLE);
                        return;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_wifi_black_solid_24dp);
                        imageView.setVisibility(View.VISIBLE);
                        return;
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    default:
                        imageView.setVisibility(View.INVISIBLE);
                        return;
                }
            case 1:
                // Each bind builds a new ExportItem from the Exporter, the transfer at position i
                // and this holder, then adds it to exporter.tasks, so that list gains one entry
                // per bind.
                ExportQueueViewHolder exportQueueViewHolder = (ExportQueueViewHolder) viewHolder;
                BaseAppCompatActivity exportQueueActivity = (ExportQueueActivity) this.data;
                int defaultValue = ExportQueueActivity.DEFAULT_VALUE;
                Exporter exporter = (Exporter) exportQueueActivity.fragment;
                ExportItem download_task_item = new ExportItem(exporter, (TransferFile) exporter.transfers.items.get(i), exportQueueViewHolder);
                exporter.tasks.add(download_task_item);
                exportQueueViewHolder.item = download_task_item;
                // Both buttons get an ActionHandler on the same ExportItem, told apart only by
                // code 1 for the overflow button and 0 for cancel.
                ViewBinder.bindClick(exportQueueViewHolder.overflowButton, new ActionHandler(download_task_item, 1));
                ViewBinder.bindClick(exportQueueViewHolder.cancelButton, new ActionHandler(download_task_item, 0));
                // bind() comes last, after the holder's item field and both click handlers are in
                // place.
                exportQueueViewHolder.bind();
                return;
            case 2:
                DownloadItemViewHolder downloadItemViewHolder = (DownloadItemViewHolder) viewHolder;
                // bindItem returns the Triplet for this position, and it is stored on the holder's
                // adapter field before the remove handler is built from it.
                Triplet triplet = downloadItemViewHolder.adapter = ((SourceBundle) this.data).bindItem(i, downloadItemViewHolder);
                // Only holders of viewType 1 get a remove handler; h passes the row code to the
                // holder constructor and inflates view_import_file_item for code 1.
                if (downloadItemViewHolder.viewType == 1) {
                    ViewBinder.bindClick(downloadItemViewHolder.removeButton, new ActionItem2(triplet, 20));
                }
                downloadItemViewHolder.bind();
                return;
            case 3:
                SessionViewHolder sessionViewHolder = (SessionViewHolder) viewHolder;
                SessionListController sessionListController = (SessionListController) this.data;
                // A new RingState pairs the controller with this row's item; the label, size,
                // speed, date and duration below are all read through it.
                sessionViewHolder.presenter = new RingState(sessionListController, sessionListController.displayedItems.get(i));
                TextView textView2 = sessionViewHolder.primaryText;
                // Binding depends on the holder's viewType: 2 and 3 set only the label, 4 binds
                // nothing, and 1, 5, 6 and any other value fill every text field. Each branch
                // returns, so control never falls into the outer case 4.
                switch (sessionViewHolder.viewType) {
                    case 1:
                    case 5:
                    case 6:
                    default:
                        FragmentBase.setText(textView2, sessionViewHolder.presenter.getLabel());
                        TextView textView3 = sessionViewHolder.sizeText;
                        SessionListItem itemModel = (SessionListItem) sessionViewHolder.presenter.item;
                        // totalDistance is formatted with formatFileSize, and Long.MAX_VALUE is
                        // shown as 0 instead of being formatted as is.
                        FragmentBase.setText(textView3, ((AppContainer) sessionViewHolder.presenter.container).cacheStore.formatFileSize(itemModel.session.totalDistance == Long.MAX_VALUE ? 0L : itemModel.session.totalDistance));
                        TextView textView4 = sessionViewHolder.distanceText;
                        SessionListItem itemModel2 = (SessionListItem) sessionViewHolder.presenter.item;
                        AppContainer container2 = (AppContainer) sessionViewHolder.presenter.container;
                        SessionInfo sessionInfo = itemModel2.session;
                        // NaN speeds are replaced by 0.0 before formatting, so a session with
                        // missing speeds still formats as zeros.
                        double d2 = ByteReader.toDouble(sessionInfo.minSpeed);
                        double d3 = ByteReader.toDouble(sessionInfo.maxSpeed);
                        // The distance line reads as the compact formatted maxSpeed followed by
                        // the measured minSpeed in parentheses, e.g. X (Y) with X from
                        // formatDurationCompact and Y from formatMeasure with UnitConversions code
                        // 2.
                        StringBuilder sb = new StringBuilder();
                        MediaFormatter mediaFormatter = container2.cacheStore;
                        if (Double.isNaN(d3)) {
                            d3 = 0.0d;
                        }
                        sb.append(mediaFormatter.formatDurationCompact(d3));
                        sb.append(" (");
                        MediaFormatter mediaFormatter2 = container2.cacheStore;
                        if (Double.isNaN(d2)) {
                            d2 = 0.0d;
                        }
                        sb.append(mediaFormatter2.formatMeasure(d2, UnitConversions.lookupCode(2), 0, true));
                        sb.append(")");
                        FragmentBase.setText(textView4, sb.toString());
                        // Start time goes through formatDateTime, and the info line is built by
                        // TimeUtil.formatSessionDuration from the container and session.
                        FragmentBase.setText(sessionViewHolder.dateText, ((AppContainer) sessionViewHolder.presenter.container).cacheStore.formatDateTime(((SessionListItem) sessionViewHolder.presenter.item).session.getStartTime()));
                        FragmentBase.setText(sessionViewHolder.infoText, TimeUtil.formatSessionDuration((AppContainer) sessionViewHolder.presenter.container, ((SessionListItem) sessionViewHolder.presenter.item).session));
                        View view = sessionViewHolder.priceText;
                        // 8 is View.GONE, so the price text takes no space in these rows.
                        view.setVisibility(8);
                        return;
                    case 2:
                        textView2.setText(sessionViewHolder.presenter.getLabel());
                        return;
                    case 3:
                        textView2.setText(sessionViewHolder.presenter.getLabel());
                        // Rows of viewType 3 also clear descriptionText by setting it to null.
                        sessionViewHolder.descriptionText.setText((String) null);
                        return;
                    // viewType 4 rows have nothing to bind.
                    case 4:
                        return;
                }
            case 4:
                SessionItemViewHolder sessionItemViewHolder = (SessionItemViewHolder) viewHolder;
                // The holder keeps both the row and its position; the position later picks odd or
                // even backgrounds.
                SessionRow sessionLapRow = (SessionRow) ((SessionEntryPresenter) this.data).rows.get(i);
                sessionItemViewHolder.item = sessionLapRow;
                sessionItemViewHolder.position = i;
                // The name cell shows the lap index via formatIndex, and the time cell the lap
                // time via formatTimecode.
                sessionItemViewHolder.nameView.setText(sessionLapRow.controller.host.cacheStore.formatIndex(sessionLapRow.lap.index, false));
                sessionItemViewHolder.timeView.setText(sessionItemViewHolder.item.controller.host.cacheStore.formatTimecode(sessionItemViewHolder.item.lap.getTime(), 2, false, true, false));
                SessionRow sessionLapRow2 = sessionItemViewHolder.item;
                Channel channel = sessionLapRow2.referenceLap;
                // A difference is shown only when a reference lap exists and is not this row's own
                // lap; otherwise the diff cell stays empty.
                if (channel != null && channel != sessionLapRow2.lap) {
                    str = sessionLapRow2.controller.host.cacheStore.formatTimecode(sessionLapRow2.lap.durationTo(channel), 2, true, true, false);
                }
                sessionItemViewHolder.distanceView.setText(str);
                // Odd positions take the alternate shade, e.g. position 3 gives 3 % 2 == 1 and
                // isOdd true, while position 4 gives false.
                boolean isOdd = sessionItemViewHolder.position % 2 == 1;
                // The name cell uses the row background while the time and diff cells share the
                // cell background, each wrapped by ColorUtil.createBackground.
                sessionItemViewHolder.nameView.setBackground(ColorUtil.createBackground(sessionItemViewHolder.item.getRowBackground(isOdd), true));
                sessionItemViewHolder.timeView.setBackground(ColorUtil.createBackground(sessionItemViewHolder.item.getCellBackground(isOdd), true));
                sessionItemViewHolder.distanceView.setBackground(ColorUtil.createBackground(sessionItemViewHolder.item.getCellBackground(isOdd), true));
                return;
            case 5:
                VideoLinkViewHolder videoLinkViewHolder = (VideoLinkViewHolder) viewHolder;
                TextView textView5 = videoLinkViewHolder.textView;
                ImageView imageView2 = videoLinkViewHolder.iconView;
                BaseAppCompatActivity baseAppCompatActivity2 = (SessionVideoLinkAfterActivity) this.data;
                SessionVideoLinkAfterPresenter videoLinkPresenter = (SessionVideoLinkAfterPresenter) baseAppCompatActivity2.fragment;
                // The display name defaults to the raw channel name; the first linked session
                // holding an entry under that name replaces it with formatLinkName, and the search
                // stops there.
                String linkName = videoLinkPresenter.names.get(i);
                int size = videoLinkPresenter.links.size();
                for (int index = 0; index < size; index++) {
                    ChannelInfo2 channel2 = videoLinkPresenter.links.get(index).sessionData.getEntry(linkName);
                    if (channel2 != null) {
                        linkName = PermissionChecker.formatLinkName(videoLinkPresenter.container.fileStorage, channel2);
                        break;
                    }
                }
                textView5.setText(linkName);
                SessionVideoLinkAfterPresenter videoLinkPresenter2 = (SessionVideoLinkAfterPresenter) baseAppCompatActivity2.fragment;
                String channelName = videoLinkPresenter2.names.get(i);
                // 1 when the first session holding the channel marks it as a sync point, else 2
                int linkState = 2;
                int size2 = videoLinkPresenter2.links.size();
                for (int index2 = 0; index2 < size2; index2++) {
                    ChannelInfo2 channel3 = videoLinkPresenter2.links.get(index2).sessionData.getEntry(channelName);
                    if (channel3 == null) {
                        continue;
                    }
                    if (channel3.isSyncPoint) {
                        linkState = 1;
                    }
                    break;
                }
                // linkState goes through PaintFactory.mapMode: result 0 shows the sync point icon,
                // 1 the video file icon, and any other result leaves the image unchanged.
                int mapMode = PaintFactory.mapMode(linkState);
                if (mapMode != 0) {
                    if (mapMode == 1) {
                        imageView2.setImageResource(R.drawable.video_file_black_24dp);
                        return;
                    }
                    return;
                }
                imageView2.setImageResource(R.drawable.sync_point_black_24dp);
                return;
            case 6:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                // The ItemModel keeps a back reference to the holder showing it, set through
                // setOwner.
                ItemModel itemModel3 = ((BaseFragment3) this.data).items.get(i);
                ItemModel itemModel4 = itemViewHolder.item;
                // Before taking the new item, the holder detaches the item it showed before, so
                // that item no longer points at a holder that now shows another row.
                if (itemModel4 != null) {
                    itemModel4.setOwner(null);
                }
                itemViewHolder.item = itemModel3;
                itemModel3.setOwner(itemViewHolder);
                // Each optional view is checked for null because h inflates a different layout for
                // each row code, and a given layout may lack some of these views.
                CompoundButton compoundButton = itemViewHolder.enabledCheckBox;
                if (compoundButton != null) {
                    TimeUtil.setChecked(compoundButton, itemViewHolder.item.getEnabledOption());
                }
                CompoundButton compoundButton2 = itemViewHolder.preferImuCheckBox;
                // The prefer-IMU box is set only when the item offers a non-null option; otherwise
                // the box is left as it was.
                if (compoundButton2 != null && itemViewHolder.item.getPreferImuOption() != null) {
                    TimeUtil.setChecked(compoundButton2, itemViewHolder.item.getPreferImuOption());
                }
                Spinner spinner = itemViewHolder.spinner;
                BaseChoice choices = itemViewHolder.item.getChoice();
                SegmentedControl segmentedControl = itemViewHolder.segmentedControl;
                // A segmented control is used when the holder has one and the choice has segments,
                // with a TaskDispatcher of code 25 as listener; otherwise a spinner, if present,
                // is bound with the normal spinner item layout.
                if (segmentedControl != null && choices.hasSegments()) {
                    segmentedControl.setSegments(choices.getSegments());
                    segmentedControl.setOnItemSelectedListener(new TaskDispatcher(choices, 25, segmentedControl));
                } else if (spinner != null) {
                    TrustCheckBase.bindSpinner(itemViewHolder.itemView.getContext(), spinner, choices, R.layout.view_normal_spinner_item);
                }
                // Launch, delete, edit and overflow views each get the matching action from the
                // item.
                View view2 = itemViewHolder.launchButton;
                if (view2 != null) {
                    ViewBinder.bindClick(view2, itemViewHolder.item.getLaunchAction());
                }
                View view3 = itemViewHolder.deleteButton;
                if (view3 != null) {
                    ViewBinder.bindClick(view3, itemViewHolder.item.getDeleteAction());
                }
                View view4 = itemViewHolder.editButton;
                if (view4 != null) {
                    ViewBinder.bindClick(view4, itemViewHolder.item.getEditAction());
                }
                View view5 = itemViewHolder.overflowButton;
                if (view5 != null) {
                    ViewBinder.bindClick(view5, itemViewHolder.item.getOverflowAction());
                }
                // The two color views take the item's colors 1 and 2 respectively.
                View view6 = itemViewHolder.color1View;
                if (view6 != null) {
                    FeatureRegistry.bindFlag(view6, itemViewHolder.item.getColor(1), false);
                }
                View view7 = itemViewHolder.color2View;
                if (view7 != null) {
                    FeatureRegistry.bindFlag(view7, itemViewHolder.item.getColor(2), false);
                }
                DrawerView drawerView = itemViewHolder.iconDrawer;
                if (drawerView != null) {
                    drawerView.setDrawer(itemViewHolder.item.getDrawer());
                }
                SeekBar seekBar = itemViewHolder.seekBar;
                if (seekBar != null) {
                    BufferUtil.setProgress(seekBar, itemViewHolder.item.getSeekBarModel());
                }
                // bind() runs last, after every optional view has been set from the item.
                itemViewHolder.bind();
                return;
            case 7:
                TrackListViewHolder trackListViewHolder = (TrackListViewHolder) viewHolder;
                // The holder and the GroupItem2 point at each other, so the item can reach the
                // holder that currently shows it.
                GroupItem2 item = ((BaseController2) this.data).getItem(i);
                trackListViewHolder.groupItem = item;
                item.holder = trackListViewHolder;
                trackListViewHolder.bind();
                return;
            default:
                // Upgrade screen branch for any type not matched above. Rows are read from
                // this.data, while the activity used for strings and fragments comes from the
                // holder, which h constructs with the same UpgradeActivity.
                final UpgradeViewHolder upgradeViewHolder = (UpgradeViewHolder) viewHolder;
                TextView textView6 = upgradeViewHolder.titleView;
                final UpgradeActivity upgradeActivity = upgradeViewHolder.activity;
                final TrackEntry trackEntry = (TrackEntry) ((UpgradePresenter) ((UpgradeActivity) this.data).fragment).rows.get(i);
                int rowType = trackEntry.kind;
                // The row's kind selects the binding: 1 is a product card, 0 the campaign
                // container, 3 the recommended header, and any other kind binds nothing.
                if (rowType == 1) {
                    TextView textView7 = upgradeViewHolder.trialTextView;
                    TextView trialButton = upgradeViewHolder.trialButton;
                    TextView textView8 = upgradeViewHolder.linkButton;
                    String str2 = trackEntry.label;
                    UpgradePresenter upgradePresenter = trackEntry.owner;
                    ChannelCache imageLoader = upgradePresenter.imageCache;
                    textView6.setText(str2);
                    upgradeViewHolder.descriptionView.setText(trackEntry.subtitle);
                    upgradeViewHolder.footerView.setText(trackEntry.description);
                    // The footer is shown only when the row has a description; 0 and 8 are
                    // View.VISIBLE and View.GONE.
                    upgradeViewHolder.footerView.setVisibility(trackEntry.description != null ? 0 : 8);
                    // Click codes tell the targets apart: ActionClickListener 0 for the store
                    // button, 1 for trial, 2 for the icon, and ActionHandler3 with true for the
                    // red button and false for the link button.
                    ViewBinder.bindAll(upgradeViewHolder.playStoreButton, new ActionClickListener(trackEntry, 0));
                    ViewBinder.bindAll(upgradeViewHolder.redButton, new ActionHandler3(trackEntry, true, 1));
                    ViewBinder.bindAll(textView8, new ActionHandler3(trackEntry, false, 1));
                    ViewBinder.setLocalizedText(textView8, trackEntry.displayName);
                    ViewBinder.bindAll(trialButton, new ActionClickListener(trackEntry, 1));
                    ViewBinder.setLocalizedText(trialButton, upgradeActivity.getString(R.string.upgrade_trial));
                    // Trial text is computed only for skippable rows and stays null otherwise,
                    // which hides the trial label below.
                    String trialDaysLeft = null;
                    if (trackEntry.isSkippable) {
                        AppContainer upgradeContainer = upgradePresenter.appRoot;
                        // cacheSize is read as an epoch time in milliseconds; e.g. if it lies
                        // 90,000 ms after now, secondsLeft is 90.0, and once it has passed the
                        // value is zero or negative.
                        double secondsLeft = (upgradePresenter.cacheSize - System.currentTimeMillis()) / 1000.0;
                        HexByteBuffer licenseStatus = upgradePresenter.cacheEntry;
                        // A countdown is shown when the status is valid, has bit 8 set, and time
                        // remains; the formatted duration is inserted into string 1612.
                        if (licenseStatus != null && licenseStatus.isValid() && (licenseStatus.position & 8) != 0 && secondsLeft > 0.0) {
                            trialDaysLeft = upgradeContainer.fileStorage.formatString(upgradeContainer.cacheStore.formatDurationWithDays(secondsLeft), 1612);
                        } else {
                            HexByteBuffer licenseStatus2 = upgradePresenter.cacheEntry;
                            if (licenseStatus2 != null) {
                                int flags = licenseStatus2.position;
                                // Otherwise the fixed string 1613 is used when bits 1 and 2 are
                                // both clear and bits 8 and 0x10 are both set; e.g. flags 0x18
                                // qualify, while 0x19 does not.
                                if ((flags & 1) == 0 && (flags & 2) == 0 && (flags & 0x10) != 0 && (flags & 8) != 0) {
                                    trialDaysLeft = upgradeContainer.fileStorage.getString(1613);
                                }
                            }
                        }
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE, so the label takes no space without
                    // trial text.
                    if (trialDaysLeft != null) {
                        textView7.setVisibility(0);
                        textView7.setText(trialDaysLeft);
                    } else {
                        textView7.setVisibility(8);
                    }
                    ViewBinder.bindAll(upgradeViewHolder.iconView, new ActionClickListener(trackEntry, 2));
                    // Identity string for the icon: a non-empty key gives e.g. path=icons/a.png,
                    // otherwise the position gives e.g. resId=7.
                    String create = !StringUtil.isEmpty(trackEntry.key) ? "path=" + trackEntry.key : "resId=" + trackEntry.position;
                    // When the identity matches what the holder already shows, the icon load is
                    // skipped.
                    if (!StringUtil.equalsSafe(upgradeViewHolder.productId, create)) {
                        upgradeViewHolder.productId = create;
                        // 4 is View.INVISIBLE: the old icon is hidden before the new load starts,
                        // keeping its space.
                        upgradeViewHolder.iconView.setVisibility(4);
                        // Any earlier load subscription is released before a new one is stored in
                        // product.
                        ListenerRelease previousProduct = upgradeViewHolder.product;
                        if (previousProduct != null) {
                            previousProduct.release();
                        }
                        int resId = trackEntry.position;
                        // The source is chosen by position first: a non-zero position loads a
                        // resource icon, else a non-empty key is fetched through the session's
                        // network client, else the loader gets null. The result is subscribed with
                        // a TaskCallback of code 23 on this holder. The identity string, by
                        // contrast, prefers the key.
                        upgradeViewHolder.product = (resId != 0 ? imageLoader.load(upgradePresenter.resources.loadIcon(resId)) : !StringUtil.isEmpty(trackEntry.key) ? trackEntry.session.networkClient.fetchRelative(trackEntry.key) : imageLoader.load(null)).subscribe(new TaskCallback(upgradeViewHolder, 23));
                        return;
                    }
                    return;
                } else if (rowType == 0) {
                    // The selected flag makes the campaign fragment get added at most once per
                    // holder; later binds of the same holder do nothing.
                    if (!upgradeViewHolder.selected) {
                        upgradeViewHolder.selected = true;
                        // The CampaignFragment is given a bundle with hasUpgradesButton set to
                        // false.
                        FragmentRef fragment = new CampaignFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("hasUpgradesButton", false);
                        fragment.a0(bundle);
                        ym0 fragmentManager = upgradeActivity.q();
                        cl transaction = new cl(fragmentManager);
                        // The fragment is placed by the holder's item view id; for code 0, h gives
                        // its view the campaign container id.
                        transaction.f(upgradeViewHolder.itemView.getId(), fragment, null, 1);
                        transaction.d(false);
                        return;
                    }
                    return;
                } else if (rowType == 3) {
                    // toUpperCase() with no argument uses the device's default locale.
                    textView6.setText(upgradeActivity.getString(R.string.upgrade_recommended_products).toUpperCase());
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final ViewHolder h(ViewGroup viewGroup, int i) {
        // Stays null, and is returned as is, for SourceBundle codes other than 1 and 2.
        ViewHolder holder = null;
        ItemViewHolder itemViewHolder = null;
        switch (this.type) {
            case 0:
                return new DeviceSettingsViewHolder((DeviceSettingsAddActivity) this.data, this.inflater.inflate(R.layout.view_device_settings_add_item, viewGroup, false));
            case 1:
                return new ExportQueueViewHolder((ExportQueueActivity) this.data, this.inflater.inflate(R.layout.view_export_queue_item, viewGroup, false));
            case 2:
                LayoutInflater layoutInflater = this.inflater;
                if (i == 1) {
                    holder = new DownloadItemViewHolder(layoutInflater.inflate(R.layout.view_import_file_item, viewGroup, false), i);
                } else if (i == 2) {
                    holder = new DownloadItemViewHolder(layoutInflater.inflate(R.layout.view_import_picker_item, viewGroup, false), i);
                }
                return holder;
            case 3:
                // Session list codes: 2 title, 3 sign-in, 4 no-internet layout, and every other
                // code the normal session item.
                if (i == 2) {
                    return new SessionViewHolder(this.inflater.inflate(R.layout.view_sessionlist_title_item, viewGroup, false), i);
                }
                if (i == 3) {
                    return new SessionViewHolder(this.inflater.inflate(R.layout.view_sessionlist_signin_item, viewGroup, false), i);
                }
                if (i != 4) {
                    return new SessionViewHolder(this.inflater.inflate(R.layout.view_sessionlist_item, viewGroup, false), i);
                }
                return new SessionViewHolder(this.inflater.inflate(R.layout.view_sessionlist_no_internet_item, viewGroup, false), i);
            case 4:
                View inflate = this.inflater.inflate(R.layout.view_sessionlist_lap_item, viewGroup, false);
                SessionItemViewHolder sessionItemViewHolder = new SessionItemViewHolder(inflate);
                // The lap holder registers itself as the root view's click listener and has its
                // three text views looked up by id here.
                inflate.setOnClickListener(sessionItemViewHolder);
                sessionItemViewHolder.nameView = (TextView) inflate.findViewById(R.id.lap_text);
                sessionItemViewHolder.timeView = (TextView) inflate.findViewById(R.id.time_text);
                sessionItemViewHolder.distanceView = (TextView) inflate.findViewById(R.id.diff_text);
                return sessionItemViewHolder;
            case 5:
                return new VideoLinkViewHolder((SessionVideoLinkAfterActivity) this.data, this.inflater.inflate(R.layout.view_session_video_link_after_item, viewGroup, false));
            case 6:
                // Settings row codes 0 to 31 each map to a layout, and several codes share the
                // basic item layout.
                switch (i) {
                    case 0:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_category_title_item, viewGroup, false), i);
                    case 1:
                    case 7:
                    case 9:
                    case 10:
                    case 12:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_basic_item, viewGroup, false), i);
                    case 2:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_device_item, viewGroup, false), i);
                    case 3:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_add_item_item, viewGroup, false), i);
                    case 4:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_switch_item, viewGroup, false), i);
                    case 5:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_segmented_item, viewGroup, false), i);
                    case 6:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_launch_expert_item, viewGroup, false), i);
                    case 8:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_graph_channel_item, viewGroup, false), i);
                    case 11:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_multiple_selection_item, viewGroup, false), i);
                    case 13:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_vehicle_channel_item, viewGroup, false), i);
                    case 14:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_vehicle_profile_item, viewGroup, false), i);
                    case 15:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_vehicle_profile_info_item, viewGroup, false), i);
                    case 16:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_analysis_title_item, viewGroup, false), i);
                    case 22:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_icon_item, viewGroup, false), i);
                    case 23:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_basic_value_item, viewGroup, false), i);
                    case 24:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_gauge_item, viewGroup, false), i);
                    case 25:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_gauge_layout_item, viewGroup, false), i);
                    case 26:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_seekbar_item, viewGroup, false), i);
                    case 27:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_show_more_item, viewGroup, false), i);
                    case 28:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_copy_item_item, viewGroup, false), i);
                    case 29:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_pick_color_item, viewGroup, false), i);
                    case 30:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_info_item, viewGroup, false), i);
                    case 31:
                        return new ItemViewHolder(this.inflater.inflate(R.layout.view_settings_pick_image_item, viewGroup, false), i);
                    // Codes outside 0 to 31 go to Preconditions.fail with the code appended; if
                    // that call returns, the method returns null.
                    default:
                        Preconditions.fail(StringUtils.format("Unsupported SettingsItemController.ViewType: ", i));
                        return itemViewHolder;
                }
            case 7:
                // Track list: code 1 uses the item layout, and any other code the tag item layout.
                if (i == 1) {
                    return new TrackListViewHolder(this.inflater.inflate(R.layout.view_tracklist_item, viewGroup, false), i);
                }
                return new TrackListViewHolder(this.inflater.inflate(R.layout.view_tracklist_tagitem, viewGroup, false), i);
            // Upgrade screen: code 1 product card, 3 recommended header, 0 a plain FrameLayout
            // built in code, and any other code a spacer.
            default:
                View view;
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.data;
                if (i == 1) {
                    view = this.inflater.inflate(R.layout.view_upgrade_item, viewGroup, false);
                } else if (i == 3) {
                    view = this.inflater.inflate(R.layout.view_upgrade_recommended, viewGroup, false);
                } else if (i != 0) {
                    view = this.inflater.inflate(R.layout.view_upgrade_spacer, viewGroup, false);
                } else {
                    // No layout is inflated for code 0; the FrameLayout gets the campaign
                    // container id that g uses to place the campaign fragment.
                    view = new FrameLayout(upgradeActivity);
                    view.setId(R.id.campaign_fragment_container);
                }
                return new UpgradeViewHolder(upgradeActivity, view);
        }
    }
}
