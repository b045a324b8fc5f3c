/*
 * Binds the cells of a timing table to OverlayView instances, setting text, alignment, colours,
 * typefaces, bitmaps, click handling and the ItemPayload that records what each cell shows.
 * Colours, typefaces, icons and base sizes are read from ThemeResources once in the constructor,
 * and the even-row colours are made by darkening the odd-row ones. updateScale recomputes the text
 * sizes and spacings. Each bind method starts with resetPayload, so a reused view keeps nothing
 * from its previous row, then sets every visual property and ends with invalidate. Channel cells
 * either read statistics at once under the ChannelCache lock or, in compact mode, subscribe to an
 * AsyncResult and keep its release handle in the payload.
 */
package unnamed;

public final class ChannelRowBinder {

    /**
     * This and the four size fields below are written only by updateScale, rounded to whole
     * pixels.
     */
    public float mainTextSize;

    public float subTextSize;

    public float largePadding;

    public float labelSpacing;

    public float lineSpacing;

    public final ThemeResources resources;

    public final MediaFormatter formatter;

    public final ChangeCallback onChannelSet;

    public final TransferManager transferManager;

    /**
     * When true, bindChannel fetches statistics through an AsyncResult instead of reading them
     * directly.
     */
    public final boolean isCompact;

    /**
     * Shared by channel and lap-time cells; bindEmpty and bindTextRow make their cells unclickable
     * instead.
     */
    public final PrefsEditor clickListener;

    /** A sector cell's click: the sector's first and last legs go to onChannelSet. */
    public final ResultCallback3 sectorClickListener = (view, from) -> {
        ItemPayload payload = (ItemPayload) view.getPayload();
        ChannelRowBinder.this.onChannelSet.onRangeChanged(ChannelRowBinder.this.transferManager, payload.sectorInfo, payload.stats);
    };

    /** A split cell's click: from the lap's start to the split's leg. */
    public final ResultCallback3 splitClickListener = (view, from) -> {
        ItemPayload payload = (ItemPayload) view.getPayload();
        ChannelRowBinder.this.onChannelSet.onRangeChanged(ChannelRowBinder.this.transferManager, payload.channel.startLeg, payload.stats);
    };

    public final TaggedHolder taggedHolder;

    /** The last value a channel cell's click handed on, by channel id. */
    public final android.util.SparseArray channelSet = new android.util.SparseArray();

    public final MediaAdapter mediaAdapter;

    /**
     * The odd-row colours come straight from the style set, and each has an even-row counterpart
     * below darkened by factor 0.9.
     */
    public final int oddDefaultColor;

    public final int oddDeltaColor;

    public final int oddReverseDeltaColor;

    public final int oddSessionColor;

    public final int oddInactiveColor;

    public final int oddSelectedColor;

    public final int oddHighlightColor;

    public final int highlightTextColor;

    public final int textColor;

    public final int labelTextColor;

    public final int positiveColor;

    /**
     * Darkened by factor 0.9 from the odd-row colour with the same role. headerColor and
     * oddRowColor are the even-row forms of the selected and highlighted colours, whatever their
     * names suggest.
     */
    public final int evenDefaultColor;

    public final int evenDeltaColor;

    public final int evenReverseDeltaColor;

    public final int evenSessionColor;

    public final int inactiveColor;

    public final int headerColor;

    public final int oddRowColor;

    /**
     * Used only for lap-time main text through applyTypeface; all other text uses regularTypeface.
     */
    public final TypefaceResult boldTypeface;

    public final TypefaceResult regularTypeface;

    public final AspectSize titleBitmap;

    public final AspectSize iconBitmap;

    public final float smallTextSize;

    public final float textSize;

    public ChannelRowBinder(ThemeResources resources, MediaFormatter formatter, ChangeCallback onChannelSet, TransferManager context, boolean isCompact) {
        this.resources = resources;
        this.formatter = formatter;
        this.onChannelSet = onChannelSet;
        this.transferManager = context;
        this.isCompact = isCompact;
        this.clickListener = new PrefsEditor(this, 23);
        this.taggedHolder = new TaggedHolder(this, 23);
        this.mediaAdapter = new MediaAdapter(this);
        int positive = resources.styleSet.getColor(1004);
        this.oddDefaultColor = positive;
        int positiveDark = resources.styleSet.getColor(1006);
        this.oddDeltaColor = positiveDark;
        int positiveLight = resources.styleSet.getColor(1005);
        this.oddReverseDeltaColor = positiveLight;
        int evenRow = resources.styleSet.getColor(1002);
        this.oddSessionColor = evenRow;
        int neutral = resources.styleSet.getColor(1001);
        this.oddInactiveColor = neutral;
        int selected = resources.styleSet.getColor(1007);
        this.oddSelectedColor = selected;
        int selectedAlt = resources.styleSet.getColor(1003);
        this.oddHighlightColor = selectedAlt;
        this.highlightTextColor = resources.styleSet.getColor(1010);
        this.textColor = resources.styleSet.getColor(1009);
        this.labelTextColor = resources.styleSet.getColor(1012);
        this.positiveColor = resources.styleSet.getColor(1013);
        this.evenDefaultColor = ColorUtil.darken(positive, 0.9f);
        this.evenDeltaColor = ColorUtil.darken(positiveDark, 0.9f);
        this.evenReverseDeltaColor = ColorUtil.darken(positiveLight, 0.9f);
        this.evenSessionColor = ColorUtil.darken(evenRow, 0.9f);
        this.inactiveColor = ColorUtil.darken(neutral, 0.9f);
        this.headerColor = ColorUtil.darken(selected, 0.9f);
        this.oddRowColor = ColorUtil.darken(selectedAlt, 0.9f);
        this.boldTypeface = ThemeResources.createTypeface(202);
        this.regularTypeface = ThemeResources.createTypeface(201);
        this.titleBitmap = resources.loadIcon(301);
        this.iconBitmap = resources.loadIcon(302);
        this.smallTextSize = resources.getScaledDimension(1015);
        this.textSize = resources.getScaledDimension(1014);
        // Runs last so the size fields are filled from the resources just stored. Until a later
        // updateScale call they hold the scale-1 values.
        updateScale(1.0f);
    }

    /**
     * Fills one statistic cell, with rowType choosing which value is read from each buffer.
     * bindChannel passes the cell's own channel stats as activeStats and the reference channel's
     * stats as selectedStats. A missing buffer or a NaN value leaves the text null. The delta, and
     * so the colour, is computed only when both values exist: 12.0 against 12.5 gives -0.5, which
     * statsBackgroundColor turns into the delta colour. Session cells ignore the delta.
     */
    public final void bindChannelValue(OverlayView overlayView, RaceSession session, BinaryRecordBuffer activeStats, BinaryRecordBuffer selectedStats, DeviceSelector deviceSelector, int rowType, int channelIndex, boolean isSecondary, boolean isTertiary) {
        double activeValue;
        double selectedValue;
        double activeOrZero;
        double selectedOrZero;
        int color;
        if (activeStats != null) {
            activeValue = activeStats.readDouble(rowType);
        } else {
            activeValue = Double.NaN;
        }
        if (selectedStats != null) {
            selectedValue = selectedStats.readDouble(rowType);
        } else {
            selectedValue = Double.NaN;
        }
        if (Double.isNaN(activeValue)) {
            activeOrZero = 0.0d;
        } else {
            activeOrZero = activeValue;
        }
        if (Double.isNaN(selectedValue)) {
            selectedOrZero = 0.0d;
        } else {
            selectedOrZero = selectedValue;
        }
        if (!Double.isNaN(activeValue)) {
            int channelId = deviceSelector.channelId;
            overlayView.setText(this.formatter.formatValue(activeValue, channelId, false));
        } else {
            overlayView.setText((String) null);
        }
        if (session != null) {
            color = sessionBackgroundColor(channelIndex);
        } else {
            double delta = 0.0d;
            if (!Double.isNaN(activeValue) && !Double.isNaN(selectedValue)) {
                delta = activeOrZero - selectedOrZero;
            }
            // isTertiary goes in as the selected flag and isSecondary as the highlighted flag.
            color = this.statsBackgroundColor(channelIndex, isTertiary, isSecondary, delta);
        }
        overlayView.setCellBackground(color);
        ItemPayload itemPayload = (ItemPayload) overlayView.getPayload();
        // For row types 200 and 201 the payload also keeps a companion value from the same buffer,
        // so it is available on the view after binding.
        if (activeStats != null) {
            switch (rowType) {
                case 200:
                    itemPayload.value = activeStats.readDouble(202);
                    activeStats.readDouble(204);
                    break;
                case 201:
                    itemPayload.value = activeStats.readDouble(203);
                    activeStats.readDouble(205);
                    break;
            }
        }
        overlayView.invalidate();
    }

    /**
     * Picks a colour by priority: selected first, then highlighted, then the sign of delta, then
     * the plain default, each in an odd-row or even-row form. A negative delta gives the delta
     * colour and a positive one the reverse-delta colour, and NaN counts as zero. Example: row 3
     * is odd, so delta -0.2 gives oddDeltaColor and 0.2 gives oddReverseDeltaColor. In Java a
     * negative odd row has remainder -1, so it takes the even-row colours.
     */
    public final int statsBackgroundColor(int row, boolean selected, boolean highlighted, double delta) {
        boolean odd;
        if (row % 2 == 1) {
            odd = true;
        } else {
            odd = false;
        }
        if (selected) {
            if (odd) {
                return this.oddSelectedColor;
            }
            return this.headerColor;
        }
        if (highlighted) {
            if (odd) {
                return this.oddHighlightColor;
            }
            return this.oddRowColor;
        }
        if (Double.isNaN(delta)) {
            delta = 0.0d;
        }
        if (delta != 0.0d) {
            if (delta < 0.0d) {
                if (odd) {
                    return this.oddDeltaColor;
                }
                return this.evenDeltaColor;
            }
            if (odd) {
                return this.oddReverseDeltaColor;
            }
            return this.evenReverseDeltaColor;
        }
        if (odd) {
            return this.oddDefaultColor;
        }
        return this.evenDefaultColor;
    }

    /**
     * Session cells alternate by row parity only, with no selection, highlight or delta.
     */
    public final int sessionBackgroundColor(int row) {
        if (row % 2 == 1) {
            return this.oddSessionColor;
        }
        return this.evenSessionColor;
    }

    /**
     * Uses the same priority as statsBackgroundColor but has no delta step; unmarked rows get the
     * inactive colours.
     */
    public final int labelBackgroundColor(int row, boolean selected, boolean highlighted) {
        boolean odd;
        if (row % 2 == 1) {
            odd = true;
        } else {
            odd = false;
        }
        if (selected) {
            if (odd) {
                return this.oddSelectedColor;
            }
            return this.headerColor;
        }
        if (highlighted) {
            if (odd) {
                return this.oddHighlightColor;
            }
            return this.oddRowColor;
        }
        if (odd) {
            return this.oddInactiveColor;
        }
        return this.inactiveColor;
    }

    /**
     * Mirrors statsBackgroundColor with the sign flipped. For row 2, which is even, delta 0.3
     * gives evenDeltaColor and -0.3 gives evenReverseDeltaColor.
     */
    public final int timeBackgroundColor(int row, boolean selected, boolean highlighted, double delta) {
        boolean odd;
        if (row % 2 == 1) {
            odd = true;
        } else {
            odd = false;
        }
        if (selected) {
            if (odd) {
                return this.oddSelectedColor;
            }
            return this.headerColor;
        }
        if (highlighted) {
            if (odd) {
                return this.oddHighlightColor;
            }
            return this.oddRowColor;
        }
        if (Double.isNaN(delta)) {
            delta = 0.0d;
        }
        if (delta != 0.0d) {
            if (delta > 0.0d) {
                if (odd) {
                    return this.oddDeltaColor;
                }
                return this.evenDeltaColor;
            }
            if (odd) {
                return this.oddReverseDeltaColor;
            }
            return this.evenReverseDeltaColor;
        }
        if (odd) {
            return this.oddDefaultColor;
        }
        return this.evenDefaultColor;
    }

    /**
     * Binds one cell of a channel column. With a raceSession the cell shows session data and is
     * never selected or highlighted. Otherwise it shows selectedChannel, is selected when that is
     * activeChannel, and is compared against activeChannel. After the defaults it takes the first
     * route that applies: last value per lap distance, the raw last value, an asynchronous lookup
     * in compact mode, or a direct stats read passed to bindChannelValue. channelCount is passed
     * on as the row type and row as the parity index.
     */
    public final void bindChannel(ChannelCache channelCache, OverlayView overlayView, RaceSession raceSession, Channel selectedChannel, Channel activeChannel, DeviceSelector deviceSelector, int channelCount, int column, int row) {
        resetPayload(overlayView);
        ItemPayload itemPayload = (ItemPayload) overlayView.getPayload();
        itemPayload.selector = deviceSelector;
        boolean isSelected;
        boolean highlighted;
        if (raceSession != null) {
            itemPayload.session = raceSession;
            isSelected = false;
            highlighted = false;
        } else {
            highlighted = selectedChannel.highlighted;
            isSelected = selectedChannel == activeChannel;
            itemPayload.channel = selectedChannel;
        }
        // The compact route returns right after subscribing, so these defaults are what the cell
        // shows at that point.
        overlayView.setText("");
        overlayView.setDimensions(0, 0);
        overlayView.setSubtext((String) null);
        overlayView.setAlign(TextAlignment.Right);
        overlayView.setFgColor(highlighted ? this.highlightTextColor : this.textColor);
        if (raceSession != null) {
            overlayView.setCellBackground(sessionBackgroundColor(row));
        } else {
            overlayView.setCellBackground(statsBackgroundColor(row, isSelected, highlighted, 0.0d));
        }
        overlayView.setScale(this.mainTextSize, 0.9f);
        applyTypeface(overlayView, false);
        overlayView.setClickListener(this.clickListener);
        // Partial channels cannot be clicked; cells with no channel stay clickable.
        if (selectedChannel != null) {
            overlayView.setClickable(!selectedChannel.partial);
        } else {
            overlayView.setClickable(true);
        }
        overlayView.setBitmap(null);
        overlayView.invalidate();

        double reference = Double.NaN;
        // Shows last value divided by lap distance, e.g. 90.0 over 2.0 gives 45.0. A non-positive
        // distance gives NaN and so no text. activeChannel's ratio is used for the comparison
        // colour only when its distance is positive too.
        if (channelCount == 206 && deviceSelector.channelId == 4 && deviceSelector.deviceType.category == 1) {
            double ratio;
            if (raceSession != null) {
                double distance = raceSession.getDistance();
                ratio = distance > 0.0d ? raceSession.getMinValue() / distance : Double.NaN;
                overlayView.setCellBackground(sessionBackgroundColor(row));
            } else {
                double lapDistance = selectedChannel.getLapDistance();
                if (lapDistance > 0.0d) {
                    ratio = selectedChannel.getLastValue() / lapDistance;
                } else {
                    ratio = Double.NaN;
                }
                if (activeChannel != null) {
                    double activeLapDistance = activeChannel.getLapDistance();
                    if (activeLapDistance > 0.0d) {
                        reference = activeChannel.getLastValue() / activeLapDistance;
                    }
                }
                overlayView.setCellBackground(statsBackgroundColor(row, isSelected, highlighted, !Double.isNaN(ratio) && !Double.isNaN(reference) ? ratio - reference : 0.0d));
            }
            overlayView.setText(!Double.isNaN(ratio) ? this.formatter.formatValue(ratio, deviceSelector.channelId, false) : null);
            overlayView.invalidate();
            return;
        }
        // Shows the last value itself, coloured by its difference from activeChannel's last value
        // when both are numbers.
        if (deviceSelector.channelId == 2 && deviceSelector.deviceType.category == 1) {
            double value;
            if (raceSession != null) {
                value = raceSession.getMinValue();
                overlayView.setCellBackground(sessionBackgroundColor(row));
            } else {
                value = selectedChannel.getLastValue();
                if (activeChannel != null) {
                    reference = activeChannel.getLastValue();
                }
                overlayView.setCellBackground(statsBackgroundColor(row, isSelected, highlighted, !Double.isNaN(value) && !Double.isNaN(reference) ? value - reference : 0.0d));
            }
            overlayView.setText(!Double.isNaN(value) ? this.formatter.formatValue(value, deviceSelector.channelId, false) : null);
            overlayView.invalidate();
            return;
        }
        if (this.isCompact) {
            AsyncResult asyncResult;
            if (raceSession != null) {
                // Puts column in the high 32 bits and row in the low bits, e.g. column 2 and row 5
                // give 8589934597. The non-session branch builds the same key.
                long key = row | (long) column << 32;
                // The lookup and insert share the cache lock, so two binds of the same cell get
                // one AsyncResult.
                synchronized (channelCache) {
                    CancellableTask cancellableTask = new CancellableTask(channelCache, raceSession, deviceSelector, 3);
                    LongObjectMap cache = (LongObjectMap) channelCache.cache;
                    asyncResult = (AsyncResult) cache.get(key);
                    if (asyncResult == null) {
                        ChannelCache parentCache = channelCache;
                        asyncResult = AsyncResult.create(parentCache, cancellableTask);
                        cache.put(key, asyncResult);
                    }
                }
            } else {
                asyncResult = channelCache.requestStats((long) column << 32 | row, selectedChannel, deviceSelector);
            }
            // The release handle is kept in the payload so resetPayload can release it when the
            // view is rebound.
            itemPayload.listenerRelease = asyncResult.subscribe(new ChannelStatsCallback(this, raceSession, overlayView, deviceSelector, channelCount, row, channelCache, column, activeChannel, itemPayload, highlighted, isSelected));
            return;
        }
        BinaryRecordBuffer channelStats;
        if (raceSession != null) {
            synchronized (channelCache) {
                // Session stats come from the session's fragment, keyed by TimeUtil.channelKey of
                // the resolved device type, sub-device id and channel id; without a fragment the
                // buffer stays null and the cell shows no text.
                MotionRecorder fragment = raceSession.getOrOpenFragment();
                if (fragment != null) {
                    channelStats = fragment.getChannelStats(TimeUtil.channelKey(raceSession.recorded.resolve(deviceSelector.deviceType), deviceSelector.subDeviceId, deviceSelector.channelId), 20, null);
                } else {
                    channelStats = null;
                }
            }
        } else {
            synchronized (channelCache) {
                if (selectedChannel == null) {
                    channelStats = null;
                } else {
                    channelStats = ChannelCache.statsFor(selectedChannel, deviceSelector);
                }
            }
        }
        // Session cells have no reference buffer and take the session colour inside
        // bindChannelValue.
        if (raceSession != null) {
            bindChannelValue(overlayView, raceSession, channelStats, null, deviceSelector, channelCount, row, false, false);
            return;
        }
        BinaryRecordBuffer activeStats;
        synchronized (channelCache) {
            if (activeChannel == null) {
                activeStats = null;
            } else {
                activeStats = ChannelCache.statsFor(activeChannel, deviceSelector);
            }
        }
        // highlighted fills the isSecondary slot and isSelected the isTertiary slot, which
        // bindChannelValue maps back to the matching colour flags.
        bindChannelValue(overlayView, null, channelStats, activeStats, deviceSelector, channelCount, row, highlighted, isSelected);
    }

    /**
     * Blanks a cell and makes it unclickable. Non-session cells pass NaN, so timeBackgroundColor
     * falls through to the default parity colour.
     */
    public final void bindEmpty(OverlayView overlayView, boolean isSession, int row) {
        resetPayload(overlayView);
        overlayView.setDimensions(0, 0);
        overlayView.setText("");
        overlayView.setSubtext((String) null);
        overlayView.setAlign(TextAlignment.Right);
        if (isSession) {
            overlayView.setCellBackground(sessionBackgroundColor(row));
        } else {
            overlayView.setCellBackground(timeBackgroundColor(row, false, false, Double.NaN));
        }
        overlayView.setScale(this.mainTextSize, 0.9f);
        applyTypeface(overlayView, false);
        overlayView.setClickable(false);
        overlayView.setBitmap(null);
        overlayView.invalidate();
    }

    /**
     * Binds a label cell. A selected label is left-aligned in labelTextColor on colour 0, which
     * Android treats as transparent. Other labels are right-aligned on the label background. A
     * subtitle switches to the smaller size and passes labelSpacing to setPosition. isDark adds
     * iconBitmap to the left of the text.
     */
    public final void bindTextRow(OverlayView overlayView, String text, String subText, int index, boolean isDark, boolean isSelected) {
        resetPayload(overlayView);
        overlayView.setDimensions(0, 0);
        overlayView.setText(text);
        overlayView.setSubtext(subText);
        TextAlignment textAlignment = isSelected ? TextAlignment.Left : TextAlignment.Right;
        overlayView.setAlign(textAlignment);
        int fgColor = isSelected ? this.labelTextColor : this.textColor;
        overlayView.setFgColor(fgColor);
        int color = isSelected ? 0 : this.labelBackgroundColor(index, false, false);
        overlayView.setCellBackground(color);
        if (subText != null) {
            overlayView.setScale(this.subTextSize, 0.9f);
            float spacing = this.labelSpacing;
            overlayView.setPosition(spacing, 0.9f);
        } else {
            float size = this.mainTextSize;
            overlayView.setScale(size, 0.9f);
        }
        TypefaceResult data = this.regularTypeface;
        overlayView.setTextTypeface(data);
        overlayView.setClickable(false);
        AspectSize bitmap = isDark ? this.iconBitmap : null;
        overlayView.setBitmap(bitmap);
        BitmapAlignment bitmapAlignment = BitmapAlignment.TextLeft;
        overlayView.setBitmapAlign(bitmapAlignment);
        overlayView.invalidate();
    }

    /**
     * A lap is drawn bold only when the channel is neither partial nor incomplete and its time
     * does not exceed the best lap time (getAverageRate).
     */
    public final void bindChannelTime(OverlayView overlayView, Channel channel, Channel channel2, int index, boolean isSelected) {
        // The difference is measured against channel2; bindValueRow shows it only when isSelected
        // and otherwise shows the time itself.
        double difference = channel.differenceFrom(channel2);
        double time = channel.getTime();
        double threshold = this.transferManager.getAverageRate();
        boolean isPartial = channel.partial;
        boolean isLapTime = !isPartial && !channel.isIncomplete() && time <= threshold;
        bindValueRow(overlayView, channel, channel2, index, time, difference, isSelected, isLapTime);
        overlayView.setDimensions(0, 0);
        overlayView.setClickListener(this.clickListener);
        if (isPartial) {
            overlayView.setClickable(false);
        } else {
            overlayView.setClickable(true);
        }
        // Set after bindValueRow because the resetPayload call inside it clears channel.
        ItemPayload payload = (ItemPayload) overlayView.getPayload();
        payload.channel = channel;
    }

    /**
     * Shows the difference when isSelected and the time otherwise, as a timecode; NaN shows "*".
     * The third formatTimecode argument is true only for the difference. The cell counts as
     * selected when channel is channel2, and the background always uses the difference, even when
     * the time is shown.
     */
    public final void bindValueRow(OverlayView overlayView, Channel channel, Channel channel2, int index, double time, double difference, boolean isSelected, boolean isLapTime) {
        resetPayload(overlayView);
        overlayView.setSubtext((String) null);
        overlayView.setAlign(TextAlignment.Right);
        int fgColor = channel.highlighted ? this.highlightTextColor : this.textColor;
        overlayView.setFgColor(fgColor);
        int color = timeBackgroundColor(index, channel == channel2, channel.highlighted, difference);
        overlayView.setCellBackground(color);
        if (!isSelected) {
            difference = time;
        }
        String text;
        if (Double.isNaN(difference)) {
            text = "*";
        } else {
            MediaFormatter formatter = this.resources.colorScheme;
            if (isSelected) {
                text = formatter.formatTimecode(difference, 2, true, true, false);
            } else {
                text = formatter.formatTimecode(difference, 2, false, true, false);
            }
        }
        overlayView.setText(text);
        float size = this.mainTextSize;
        overlayView.setScale(size, 0.9f);
        applyTypeface(overlayView, isLapTime);
        overlayView.setBitmap(null);
        overlayView.invalidate();
    }

    /**
     * Resets the view's ItemPayload, creating and attaching one if the view has none. A
     * subscription handle left by an earlier bindChannel is released and cleared first. value
     * becomes NaN and every reference becomes null.
     */
    public static void resetPayload(OverlayView overlayView) {
        if (overlayView.getPayload() != null) {
            ItemPayload payload = (ItemPayload) overlayView.getPayload();
            if (payload.listenerRelease != null) {
                payload.listenerRelease.release();
                payload.listenerRelease = null;
            }
            payload.session = null;
            payload.channel = null;
            payload.secondaryChannel = null;
            payload.label = null;
            payload.value = Double.NaN;
            payload.selector = null;
            return;
        }
        ItemPayload payload = new ItemPayload();
        if (payload.listenerRelease != null) {
            payload.listenerRelease.release();
            payload.listenerRelease = null;
        }
        payload.session = null;
        payload.channel = null;
        payload.secondaryChannel = null;
        payload.label = null;
        payload.value = Double.NaN;
        payload.selector = null;
        overlayView.setPayload(payload);
    }

    /**
     * Only the main text turns bold for a lap time; the subtext always stays regular.
     */
    public final void applyTypeface(OverlayView overlayView, boolean isLapTime) {
        TypefaceResult typeface = this.regularTypeface;
        if (isLapTime) {
            typeface = this.boldTypeface;
        }
        overlayView.setTextTypeface(typeface);
        overlayView.setSubtextTypeface(this.regularTypeface);
    }

    /**
     * Recomputes the five sizes as base dimension times scale, rounded: a base of 14.4 at scale
     * 1.5 gives 21.6, stored as 22. No view is touched here, so cells take the new sizes on their
     * next bind.
     */
    public final void updateScale(float scale) {
        ThemeResources resources = this.resources;
        float mainSize = resources.getScaledDimension(1002);
        this.mainTextSize = Math.round(mainSize * scale);
        float subSize = resources.getScaledDimension(1003);
        this.subTextSize = Math.round(subSize * scale);
        float padding = resources.getScaledDimension(1004);
        this.largePadding = Math.round(padding * scale);
        float spacing = resources.getScaledDimension(1005);
        this.labelSpacing = Math.round(spacing * scale);
        float lineSize = resources.getScaledDimension(1001);
        this.lineSpacing = Math.round(lineSize * scale);
    }
}
