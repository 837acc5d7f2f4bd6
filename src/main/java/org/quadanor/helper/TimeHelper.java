package org.quadanor.helper;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Measures elapsed time per class and method name pair; begin and end calls must use the same host
 * class and method string.
 */
public class TimeHelper {

    private static final TimeHelper instance = new TimeHelper();

    private final Map<String, TimeTags> times;

    private TimeHelper() {
        // Hashtable synchronizes each single call, but the check-then-put in _begin is not atomic
        // as a whole.
        this.times = new Hashtable<String, TimeTags>();
    }

    public static TimeHelper getInstance() {
        return TimeHelper.instance;
    }

    public static void begin(final Object host, final String method) {
        TimeHelper.getInstance()._begin(host, method);
    }

    private void _begin(final Object host, final String method) {
        final String key = this.getKey(host, method);
        if(!this.times.containsKey(key)) {
            this.times.put(key, new TimeTags());
        }
        // Each begin adds an open tag whose end is 0 until a matching end closes it.
        this.times.get(key).tags.add(new TimeTag(System.nanoTime(), 0));
    }

    public static void end(final Object host, final String method) {
        TimeHelper.getInstance()._end(host, method);
    }

    private void _end(final Object host, final String method) {
        final String key = this.getKey(host, method);
        if (this.times.containsKey(key)) {
            // Closes the most recent open tag, so nested begin/end pairs on the same key match
            // like a stack.
            for (int i = this.times.get(key).tags.size() - 1; i >= 0; i--) {
                if (this.times.get(key).tags.get(i).end == 0) {
                    this.times.get(key).tags.get(i).end = System.nanoTime();
                    break;
                }
            }
        }
    }

    private String getKey(final Object host, final String method) {
        // The key uses the simple class name, so same-named classes in different packages share
        // timings.
        return host.getClass().getSimpleName() + "::" + method;
    }

    @Override
    public String toString() {
        return "TimeUtils [times=" + this.times + "]";
    }

    class TimeTags {

        private final List<TimeTag> tags;

        public TimeTags() {
            this.tags = new LinkedList<TimeTag>();
        }

        @Override
        public String toString() {
            // Nanoseconds are divided by 1,000,000, so 2,500,000 ns shows as 2 ms.
            return "TimeTags [average=" + (this.average() / 1000000) + " ms]";
        }

        private long average() {
            long value = 0;
            int closed = 0;
            for (final TimeTag tag : this.tags) {
                // Tags still open (end 0) are left out until an end closes them.
                if (tag.end != 0) {
                    value += tag.diff();
                    closed++;
                }
            }
            // Integer division; 0 while no tag is closed.
            return closed == 0 ? 0 : value / closed;
        }

    }

    class TimeTag {

        private final long begin;
        private long end;

        public TimeTag(final long begin, final long end) {
            this.begin = begin;
            this.end = end;
        }

        public long diff() {
            return this.end - this.begin;
        }

        @Override
        public String toString() {
            return "TimeTag [begin=" + this.begin + ", end=" + this.end + ", diff=" + this.diff() + "]";
        }

    }

}
