package unnamed;

import java.util.ArrayList;

/** The figures of a recorded session, over all its parts. */
public interface SessionStatistics {
    double getAverageRate();

    double getMaxRate();

    long getFirstTime();

    int getSampleCount();

    long getTotalDistance();

    long getLapTime();

    double getDistance();

    String getTrackName();

    double getMaxSpeed();

    ArrayList getChannelIds();

    double getMinValue();

    double getAvgValue();
}
