package unnamed;

import java.io.EOFException;

/**
 * Seeks in an Ogg stream of known length. First it reads the granule of the last page, which gives
 * the duration; a seek then narrows the byte range of the target granule by bisection and skips to
 * the last page that starts before it.
 */
public final class i70 implements SeekableSource {
    /** The most bytes an Ogg page can take: 27 + 255 + 255 * 255. */
    private static final int MAX_PAGE_SIZE = 65307;
    /** A page this close before the target, in granules, is taken as found. */
    private static final long MATCH_RANGE = 72000L;
    /** A byte range this small is read through rather than bisected. */
    private static final long MATCH_BYTE_RANGE = 100000L;

    public final OggPageReader page = new OggPageReader();
    public final OggPayloadReaderBase reader;
    public final long payloadStart;
    public final long payloadEnd;
    /** 0 find the end, 1 read the last page, 2 bisect, 3 skip to the target page, 4 idle. */
    public int state;
    public long totalGranules;
    public long positionBeforeEnd;
    public long targetGranule;
    public long low;
    public long high;
    public long lowGranule;
    public long highGranule;

    public i70(OggPayloadReaderBase reader, long payloadStart, long payloadEnd, long firstPageSize, long firstPageGranule, boolean firstPageIsLast) {
        Preconditions2.checkArgument(payloadStart >= 0 && payloadEnd > payloadStart);
        this.reader = reader;
        this.payloadStart = payloadStart;
        this.payloadEnd = payloadEnd;
        if (firstPageSize == payloadEnd - payloadStart || firstPageIsLast) {
            totalGranules = firstPageGranule;
            state = 4;
        }
    }

    @Override
    public long read(DataReader input) throws EOFException, ParsingException {
        switch (state) {
            case 0:
                positionBeforeEnd = input.getPosition();
                state = 1;
                long searchFrom = payloadEnd - MAX_PAGE_SIZE;
                if (searchFrom > positionBeforeEnd) {
                    return searchFrom;
                }
                // fall through
            case 1:
                totalGranules = readLastGranule(input);
                state = 4;
                return positionBeforeEnd;
            case 2:
                long position = nextSeekPosition(input);
                if (position != -1L) {
                    return position;
                }
                state = 3;
                // fall through
            case 3:
                skipToTargetPage(input);
                state = 4;
                return -(lowGranule + 2);
            default:
                return -1L;
        }
    }

    @Override
    public void seek(long granule) {
        targetGranule = Tags.clamp(granule, 0L, totalGranules - 1);
        state = 2;
        low = payloadStart;
        high = payloadEnd;
        lowGranule = 0L;
        highGranule = totalGranules;
    }

    @Override
    public TimeSource getFormat() {
        return totalGranules != 0L ? new SeekMapAdapter(new SeekState(reader, payloadStart, payloadEnd, totalGranules)) : null;
    }

    private long readLastGranule(DataReader input) throws EOFException, ParsingException {
        if (!page.skipToPageHeader(input, -1L)) {
            throw new EOFException();
        }
        page.readHeader(input, false);
        input.skipFully(page.pageHeaderSize + page.payloadSize);
        long granule = page.granulePosition;
        while ((page.headerType & 4) != 4 && page.skipToPageHeader(input, -1L) && input.getPosition() < payloadEnd) {
            if (!page.readHeader(input, true)) {
                break;
            }
            input.skipFully(page.pageHeaderSize + page.payloadSize);
            granule = page.granulePosition;
        }
        return granule;
    }

    /** The next byte position to look at, or -1 once the target page is near. */
    private long nextSeekPosition(DataReader input) throws EOFException, ParsingException {
        if (low == high) {
            return -1L;
        }
        long current = input.getPosition();
        if (!page.skipToPageHeader(input, high)) {
            if (low == current) {
                throw ParsingException.create("No ogg page can be found.");
            }
            return low;
        }
        page.readHeader(input, false);
        input.resetPeekPosition();
        long distance = targetGranule - page.granulePosition;
        int pageSize = page.pageHeaderSize + page.payloadSize;
        if (distance >= 0L && distance < MATCH_RANGE) {
            return -1L;
        }
        if (distance < 0L) {
            high = current;
            highGranule = page.granulePosition;
        } else {
            low = input.getPosition() + pageSize;
            lowGranule = page.granulePosition;
        }
        if (high - low < MATCH_BYTE_RANGE) {
            high = low;
            return low;
        }
        long back = pageSize * (distance <= 0L ? 2L : 1L);
        long next = input.getPosition() - back + distance * (high - low) / (highGranule - lowGranule);
        return Tags.clamp(next, low, high - 1);
    }

    private void skipToTargetPage(DataReader input) throws EOFException, ParsingException {
        while (true) {
            page.skipToPageHeader(input, -1L);
            page.readHeader(input, false);
            if (page.granulePosition > targetGranule) {
                break;
            }
            input.skipFully(page.pageHeaderSize + page.payloadSize);
            low = input.getPosition();
            lowGranule = page.granulePosition;
        }
        input.resetPeekPosition();
    }
}
