/*
 * Static helpers that each append one row of gauges to a DashboardLayout. Each builder reads
 * getLastPageNumber() once and creates a "linear" LayoutItem with that key. It then numbers every
 * gauge it adds with the following consecutive values, sets the row's orientation, alignment and
 * other properties, and ends with layout.addPage. Boolean and string parameters choose optional
 * gauges and placement, so callers decide which rows a layout gets and in what order.
 * setReadOnlyProps differs by writing layout-wide settings instead of adding a row.
 */
package unnamed;

public abstract class GaugeLayoutFactory
{
    /**
     * Math.round returns an int, so 172.8F becomes 173 here and 201.59999F becomes 202 in
     * narrowWidth, stored as 173.0F and 202.0F.
     */
    public static final float wideWidth = Math.round(172.8F);
    public static final float narrowWidth = Math.round(201.59999F);

    /**
     * With a last page number of 5, the row gets key 5 and the map gauge gets 6; the row is
     * vertical and aligned top-left, and the map is 288 wide.
     */
    public static void buildMapLayout(DashboardLayout layout)
    {
        int privateKey;
        LayoutItem rowA;
        PropertyMap rowAproperties;
        Gauge gauge;
        // Keys start at this value: the row takes it and each gauge the next one up.
        privateKey = layout.getLastPageNumber();

        rowA = new LayoutItem(privateKey, "linear", null, null);
        rowAproperties = rowA.properties;
        rowAproperties.setString("orientation", "vertical");
        rowAproperties.setString("verticalAlign", "top");
        rowAproperties.setString("horizontalAlign", "left");
        ++privateKey;

        gauge = new Gauge(privateKey, "map", null, null);
        gauge.properties.setFloat("width", 288.0F);

        rowA.addGauge(gauge);

        layout.addPage(rowA);
    }

    /**
     * Gauge order follows the flags: with k as the last page number and both flags true,
     * twoDimension gets k+1, level k+2, the two needles k+3 and k+4, and arc k+5; with both flags
     * false the needles get k+1 and k+2 and the arc k+3.
     */
    public static void buildNeedleLayout(DashboardLayout layout, boolean addTwoDimensionGauge, boolean addLevelGauge)
    {
        int privateKey;
        LayoutItem rowB;
        PropertyMap rowBproperties;
        Gauge gauge;
        privateKey = layout.getLastPageNumber();

        rowB = new LayoutItem(privateKey, "linear", null, null);
        rowBproperties = rowB.properties;
        rowBproperties.setString("orientation", "horizontal");
        rowBproperties.setString("verticalAlign", "bottom");
        rowBproperties.setString("horizontalAlign", "center");
        ++privateKey;

        if (addTwoDimensionGauge)
        {
            gauge = new Gauge(privateKey, "twoDimension", null, null);
            gauge.properties.setFloat("width", wideWidth);
            rowB.addGauge(gauge);
            ++privateKey;
        }

        if (addLevelGauge)
        {
            gauge = new Gauge(privateKey, "level", null, null);
            gauge.properties.setFloat("width", 288.0F);
            rowB.addGauge(gauge);
            ++privateKey;
        }

        gauge = new Gauge(privateKey, "needle", null, null);
        // The two needle gauges differ only in the Channels key they are bound to.
        gauge.setChannel(Channels.septenaryKey, "needle", "generic");
        gauge.properties.setFloat("width", 288.0F);
        // Incrementing before addGauge is harmless because the gauge's key was fixed when it was
        // constructed.
        ++privateKey;
        rowB.addGauge(gauge);

        gauge = new Gauge(privateKey, "needle", null, null);
        gauge.setChannel(Channels.octonaryKeyNarrow, "needle", "generic");
        gauge.properties.setFloat("width", 288.0F);
        ++privateKey;
        rowB.addGauge(gauge);

        // The arc is the last gauge, so the key is not incremented after it, and it uses wideWidth
        // instead of 288.
        gauge = new Gauge(privateKey, "arc", null, null);
        gauge.setChannel(Channels.octonaryKeyWide, "arc", "generic");
        gauge.properties.setFloat("width", wideWidth);

        rowB.addGauge(gauge);

        layout.addPage(rowB);
    }

    /**
     * Writes to layout.settings rather than adding a row, and stores isArmed directly under
     * "isReadOnly".
     */
    public static void setReadOnlyProps(DashboardLayout layout, boolean isArmed)
    {
        PropertyMap layoutSettings = layout.settings;
        layoutSettings.setFloat("newGaugeWidth", 288.0F);
        layoutSettings.setBoolean("isReadOnly", isArmed);
    }


    /**
     * Adds a static, vertical, top-right row with zero top and right margins that holds one static
     * pip gauge 430 wide.
     */
    public static void buildPipLayout(DashboardLayout layout)
    {
        int privateKey;
        LayoutItem rowHeader;
        PropertyMap rowHeaderProperties;
        Gauge gauge;
        privateKey = layout.getLastPageNumber();

        rowHeader = new LayoutItem(privateKey, "linear", null, null);
        rowHeaderProperties = rowHeader.properties;
        rowHeaderProperties.setString("orientation", "vertical");
        rowHeaderProperties.setString("verticalAlign", "top");
        rowHeaderProperties.setString("horizontalAlign", "right");
        rowHeaderProperties.setBoolean("isStatic", true);
        rowHeaderProperties.setFloat("marginTop", 0f);
        rowHeaderProperties.setFloat("marginRight", 0f);
        ++privateKey;

        gauge = new Gauge(privateKey, "pip", null, null);
        gauge.properties.setFloat("width", 430.0F);
        gauge.properties.setBoolean("isStatic", true);

        rowHeader.addGauge(gauge);

        layout.addPage(rowHeader);
    }


    /**
     * The caller sets orientation and horizontalAlign. Five gauges follow in fixed order, each
     * narrowWidth wide with alignRatio 0; with k as the last page number, deltaSpeed gets k+1
     * through deltaLap at k+5, and the map gets k+6 when addMap is true.
     */
    public static void buildLapDeltaLayout(DashboardLayout layout, String orientation, String horizontalAlign, boolean addMap)
    {
        int privateKey;
        LayoutItem rowJ;
        PropertyMap rowJproperties;
        Gauge gauge;
        privateKey = layout.getLastPageNumber();

        rowJ = new LayoutItem(privateKey, "linear", null, null);
        rowJproperties = rowJ.properties;
        rowJproperties.setString("orientation", orientation);
        rowJproperties.setString("verticalAlign", "top");
        rowJproperties.setString("horizontalAlign", horizontalAlign);
        ++privateKey;

        gauge = new Gauge(privateKey, "deltaSpeed", null, null);
        gauge.properties.setFloat("width", narrowWidth);
        gauge.properties.setFloat("alignRatio", 0f);
        ++privateKey;
        rowJ.addGauge(gauge);

        gauge = new Gauge(privateKey, "comparisonLap", null, null);
        gauge.properties.setFloat("width", narrowWidth);
        gauge.properties.setFloat("alignRatio", 0f);
        ++privateKey;

        rowJ.addGauge(gauge);

        gauge = new Gauge(privateKey, "previousLap", null, null);
        gauge.properties.setFloat("width", narrowWidth);
        gauge.properties.setFloat("alignRatio", 0f);
        ++privateKey;

        rowJ.addGauge(gauge);

        gauge = new Gauge(privateKey, "currentLap", null, null);
        gauge.properties.setFloat("width", narrowWidth);
        gauge.properties.setFloat("alignRatio", 0f);
        ++privateKey;
        rowJ.addGauge(gauge);

        gauge = new Gauge(privateKey, "deltaLap", null, null);
        gauge.properties.setFloat("width", narrowWidth);
        gauge.properties.setFloat("alignRatio", 0f);
        ++privateKey;

        rowJ.addGauge(gauge);

        if (addMap)
        {
            // The optional map is the last gauge, so no increment follows it, and it uses width
            // 288 instead of narrowWidth.
            gauge = new Gauge(privateKey, "map", null, null);
            gauge.properties.setFloat("width", 288.0F);
            gauge.properties.setFloat("alignRatio", 0f);
            rowJ.addGauge(gauge);
        }

        layout.addPage(rowJ);
    }


    /**
     * Builds a static, horizontal, bottom-left footer with margins of 2; its single static gauge
     * is sized by a height of 36 rather than by a width.
     */
    public static void buildWaterMarkLayout(DashboardLayout layout)
    {
        int privateKey;
        LayoutItem rowFooter;
        PropertyMap rowFooterProperties;
        Gauge gauge;

        privateKey = layout.getLastPageNumber();
        rowFooter = new LayoutItem(privateKey, "linear", null, null);
        rowFooterProperties = rowFooter.properties;
        rowFooterProperties.setString("orientation", "horizontal");
        rowFooterProperties.setString("verticalAlign", "bottom");
        rowFooterProperties.setString("horizontalAlign", "left");
        rowFooterProperties.setFloat("marginLeft", 2f);
        rowFooterProperties.setFloat("marginBottom", 2f);
        rowFooterProperties.setBoolean("isStatic", true);
        ++privateKey;
        gauge = new Gauge(privateKey, "waterMark", null, null);
        gauge.properties.setFloat("height", 36f);
        gauge.properties.setBoolean("isStatic", true);
        rowFooter.addGauge(gauge);
        layout.addPage(rowFooter);
    }
}
