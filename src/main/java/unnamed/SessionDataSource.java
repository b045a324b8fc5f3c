package unnamed;

import java.util.ArrayList;

/** The figures a recorded session gives about itself. */
public interface SessionDataSource {
    double getPrimaryValue();

    double getAverageSpeed();

    long getStartTime();

    int getCount();

    double getMaxSpeed();

    ArrayList getChannelIds();

    double getDistance();

    double getMinValue();

    String getTrackName();

    long getLapTime();

    long getTotalDistance();

    double getAvgValue();
}
