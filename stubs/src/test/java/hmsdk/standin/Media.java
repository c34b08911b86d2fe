/*
 * Stand-in for hm_sdk's media side and the cameras' streams: live, SD-card and cloud playback with
 * a generated test picture, snapshots, local recordings and downloads written as MP4 files (Motion
 * JPEG), calendars, slice and event lists from the events the cameras raised, talk audio and G.711.
 */
package hmsdk.standin;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.VideoParamInfo;
import com.ixvevan.client.constant.AudioEncodeType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VODOption;
import com.ixvevan.client.constant.VideoEncodeType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** Streams and media files. Locks itself, then at most Cameras. */
final class Media {

    static final int LIVE = 0, RECORD = 1, CLOUD = 2;

    static final class Stream {
        final String deviceId;
        final int kind, index;
        long opened = System.currentTimeMillis(), position, pausedAt, samples, recordFrom;
        boolean ended;
        String recordPath;

        Stream(String deviceId, int kind, int index, long position) {
            this.deviceId = deviceId;
            this.kind = kind;
            this.index = index;
            this.position = position;
        }
    }

    private static final Map<Long, Stream> streams = new ConcurrentHashMap<>();
    private static long handles = 100;

    private Media() {
    }

    static synchronized void reset() {
        streams.clear();
    }

    static int width(int streamIndex) {
        return streamIndex == 0 ? 640 : 320;
    }

    static int height(int streamIndex) {
        return streamIndex == 0 ? 360 : 180;
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    static String format(long millis) {
        return dateFormat().format(millis);
    }

    /** @return the time in ms, or 0 when it doesn't parse */
    static long parse(String time) {
        try {
            return time == null ? 0 : dateFormat().parse(time.length() == 10 ? time + " 00:00:00" : time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static synchronized long newHandle() {
        return ++handles;
    }

    // ---- streams ----

    /** Opens a stream and reports CREATE (or CLOSE when the camera can't be reached) through onMediaStreamState. */
    static long open(String deviceId, int kind, int index, String startTime) {
        long id = newHandle();
        Stream s = new Stream(deviceId, kind, kind == LIVE ? index : 0, kind == LIVE ? 0 : parse(startTime));
        boolean ok = kind == CLOUD ? Cameras.get(deviceId) != null : Cameras.reachable(deviceId);
        if (ok) {
            streams.put(id, s);
        }
        HmCloud.deliver("onMediaStreamState", deviceId, (int) id,
                (ok ? VODOption.CREATE : VODOption.CLOSE).intValue(),
                (ok ? HmError.HM_OK : HmError.HM_ERR_SVR_DEVICEOFFLINE).intValue());
        return id;
    }

    /** The camera went off: its live and SD-card streams end, reported through onMediaStreamState (cloud playback goes on). */
    static void endStreams(String deviceId) {
        for (Map.Entry<Long, Stream> e : streams.entrySet()) {
            if (e.getValue().deviceId.equals(deviceId) && e.getValue().kind != CLOUD && streams.remove(e.getKey()) != null) {
                HmCloud.deliver("onMediaStreamState", deviceId, (int) (long) e.getKey(), VODOption.CLOSE.intValue(),
                        HmError.HM_ERR_SVR_DEVICEOFFLINE.intValue());
            }
        }
    }

    static int describe(long id, MediaDescribe describe) {
        Stream s = streams.get(id);
        if (s == null || describe == null) {
            return -1;
        }
        VideoParamInfo video = new VideoParamInfo();
        video.setVideoWidth(width(s.index));
        video.setVideoHeight(height(s.index));
        video.setFrameRate(15);
        video.setBitRate(512);
        video.setVideoEncodeType(VideoEncodeType.H264);
        describe.setVideoParamInfo(video);
        describe.setAudioParamInfo(new AudioParamInfo(AudioEncodeType.G711U, 8000, 1, 16));
        return 0;
    }

    /** The playback position of the stream: now for live, else where its clock has got to. */
    private static long clock(Stream s) {
        long now = s.pausedAt > 0 ? s.pausedAt : System.currentTimeMillis();
        return s.kind == LIVE ? now : s.position + now - s.opened;
    }

    /** Fills the planes with the camera's picture at the stream's time; iW gets the size, iH[0] the ms since midnight. */
    static int frame(long id, byte[] y, byte[] u, byte[] v, int[] size, int[] info) {
        Stream s = streams.get(id);
        if (s == null) {
            return -1;
        }
        long t = clock(s);
        if (s.kind != LIVE && t > lastClipEnd(s) + 1000) {
            if (!s.ended) {
                s.ended = true;
                HmCloud.deliver("onMediaStreamState", s.deviceId, (int) id, VODOption.CLOSE.intValue(), HmError.HM_ERR_AV_FILE_END.intValue());
            }
            return HmError.HM_ERR_AV_FILE_END.intValue();
        }
        int w = width(s.index), h = height(s.index);
        size[0] = w;
        size[1] = h;
        if (info != null && info.length > 0) {
            info[0] = (int) sinceMidnight(t);
        }
        if (y != null && u != null && v != null && y.length >= w * h && u.length >= w * h / 4 && v.length >= w * h / 4) {
            int seed = seed(s.deviceId), shift = shift(s.deviceId, t);
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    y[row * w + col] = (byte) luma(col, row, shift);
                }
            }
            java.util.Arrays.fill(u, 0, w * h / 4, (byte) (128 + seed));
            java.util.Arrays.fill(v, 0, w * h / 4, (byte) (128 - seed));
        }
        return 0;
    }

    private static long lastClipEnd(Stream s) {
        long end = 0;
        for (Cameras.Record r : Cameras.records(s.deviceId)) {
            if (r.dacType >= 0 && (s.kind == RECORD ? r.local : r.cloudClip)) {
                end = Math.max(end, r.end);
            }
        }
        return end;
    }

    private static long sinceMidnight(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000 + c.get(Calendar.MILLISECOND);
    }

    static int pause(long id, boolean pause) {
        Stream s = streams.get(id);
        if (s == null) {
            return -1;
        }
        long now = System.currentTimeMillis();
        if (pause && s.pausedAt == 0) {
            s.pausedAt = now;
        } else if (!pause && s.pausedAt > 0) {
            s.opened += now - s.pausedAt;
            s.pausedAt = 0;
        }
        return 0;
    }

    static int stop(long id) {
        stopRecord(id);
        return streams.remove(id) == null ? -1 : 0;
    }

    static int startRecord(long id, String path) {
        Stream s = streams.get(id);
        if (s == null || path == null || s.recordPath != null) {
            return -1;
        }
        s.recordPath = path;
        s.recordFrom = clock(s);
        return 0;
    }

    /** Writes the recording (one frame a second, at least one) where the app asked. */
    static int stopRecord(long id) {
        Stream s = streams.get(id);
        if (s == null || s.recordPath == null) {
            return -1;
        }
        String path = s.recordPath;
        s.recordPath = null;
        return video(new File(path), s.deviceId, s.index, s.recordFrom, clock(s)) ? 0 : -1;
    }

    // ---- pictures ----

    private static int seed(String deviceId) {
        return (deviceId.hashCode() & 0x3f) - 32;
    }

    private static int shift(String deviceId, long t) {
        Cameras.Camera c = Cameras.get(deviceId);
        return (int) (t / 40) + (c == null ? 0 : c.pan * 4 + c.tilt * 4);
    }

    private static int luma(int x, int y, int shift) {
        return 16 + ((x + y / 2 + shift) & 0xff) * 219 / 255;
    }

    /** The camera's picture at time t as a JPEG. */
    static byte[] jpeg(String deviceId, int w, int h, long t) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int seed = seed(deviceId), shift = shift(deviceId, t);
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int l = (luma(col, row, shift) - 16) * 298;
                int r = clamp((l + 409 * -seed + 128) >> 8), g = clamp((l - 100 * seed - 208 * -seed + 128) >> 8),
                        b = clamp((l + 516 * seed + 128) >> 8);
                image.setRGB(col, row, (r << 16) | (g << 8) | b);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    static int liveImage(String deviceId, int pictureType) {
        if (!Cameras.reachable(deviceId)) {
            return HmCloud.request("onGetImage", null, HmError.HM_ERR_SVR_DEVICEOFFLINE.intValue());
        }
        int scale = 1 << Math.max(0, Math.min(3, pictureType));
        return HmCloud.request("onGetImage", jpeg(deviceId, 640 / scale, 360 / scale, System.currentTimeMillis()), HmError.HM_OK.intValue());
    }

    private static Cameras.Record find(String deviceId, String eventId) {
        for (Cameras.Record r : Cameras.records(deviceId)) {
            if (r.id.equals(eventId) || (r.id + "_img").equals(eventId)) {
                return r;
            }
        }
        return null;
    }

    static int recordImage(String deviceId, String localEid, String cloudEid) {
        Cameras.Record r = find(deviceId, localEid != null && !localEid.isEmpty() ? localEid : cloudEid);
        return r == null ? HmCloud.request("onGetImage", null, HmError.HM_ERR_UNEXIST.intValue())
                : HmCloud.request("onGetImage", jpeg(deviceId, 320, 180, r.start), HmError.HM_OK.intValue());
    }

    /** Writes the event's pictures to the SDK cache as a file of [count][size][JPEG]... (ints big-endian, as HMUtil.byteArrayToInt reads them). */
    static int cloudImage(String deviceId, String fileId) {
        Cameras.Record r = find(deviceId, fileId);
        if (r == null) {
            return HmCloud.request("onGetCloudImage", "", HmError.HM_ERR_UNEXIST.intValue());
        }
        File file = new File(HmCloud.cacheDir, "cloud/" + fileId + ".img");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(be(1), 0, 4);
        byte[] image = jpeg(deviceId, 640, 360, r.start);
        out.write(be(image.length), 0, 4);
        out.write(image, 0, image.length);
        write(file, out.toByteArray());
        return HmCloud.request("onGetCloudImage", file.getAbsolutePath(), HmError.HM_OK.intValue());
    }

    private static byte[] be(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The day's time-axis thumbnails, one a minute of each clip named yyyyMMdd_HHmm00.jpg; their folder goes into paths[0]. */
    static int timelineIcon(String deviceId, String date, String[] paths) {
        List<Cameras.Record> clips = new ArrayList<>();
        for (Cameras.Record r : Cameras.records(deviceId)) {
            if (r.local && r.dacType >= 0 && format(r.start).startsWith(day(date))) {
                clips.add(r);
            }
        }
        if (clips.isEmpty() || paths == null || paths.length == 0) {
            return HmCloud.answer(HmError.HM_ERR_UNEXIST);
        }
        File dir = new File(HmCloud.cacheDir, "icon/" + deviceId + "_" + day(date));
        for (Cameras.Record r : clips) {
            for (long t = r.start / 60000 * 60000; t <= r.end; t += 60000) {
                write(new File(dir, new SimpleDateFormat("yyyyMMdd_HHmm00", Locale.US).format(t) + ".jpg"), jpeg(deviceId, 160, 90, t));
            }
        }
        paths[0] = dir.getAbsolutePath();
        return HmCloud.answer(HmError.HM_OK);
    }

    // ---- calendars, slices and events ----

    private static String day(String date) {
        return date == null ? "" : date.length() > 10 ? date.substring(0, 10) : date;
    }

    /** @param what "record", "cloud" (clips), "local" or "event" (events) */
    private static boolean holds(Cameras.Record r, String what) {
        switch (what) {
            case "record":
                return r.local && r.dacType >= 0;
            case "cloud":
                return r.cloudClip;
            case "local":
                return r.local;
            default:
                return true;
        }
    }

    /** Days holding what was asked, from the given day on (all days when from is null). */
    static int calendar(String receiver, String deviceId, String what, String from) {
        TreeSet<String> days = new TreeSet<>();
        for (Cameras.Record r : Cameras.records(deviceId)) {
            String d = format(r.start).substring(0, 10);
            if (holds(r, what) && (from == null || d.compareTo(day(from)) >= 0)) {
                days.add(d);
            }
        }
        ArrayList<CalendarInfo> list = new ArrayList<>();
        for (String d : days) {
            CalendarInfo info = new CalendarInfo();
            info.setDay(d);
            list.add(info);
        }
        return HmCloud.request(receiver, list, HmError.HM_OK.intValue());
    }

    /** Clips from the given time on (limit > 0) or of the given day (limit 0), oldest first. */
    static int slices(String receiver, String deviceId, String what, String time, int limit) {
        ArrayList<MediaSlice> list = new ArrayList<>();
        long from = parse(time);
        for (Cameras.Record r : Cameras.records(deviceId)) {
            boolean wanted = limit > 0 ? r.start >= from : format(r.start).startsWith(day(time));
            if (holds(r, what) && wanted && (limit <= 0 || list.size() < limit)) {
                MediaSlice slice = new MediaSlice();
                slice.setStartTime(format(r.start));
                slice.setEndTime(format(r.end));
                list.add(slice);
            }
        }
        return HmCloud.request(receiver, list, HmError.HM_OK.intValue());
    }

    static int events(String receiver, String deviceId, String what, String date) {
        ArrayList<Event> list = new ArrayList<>();
        for (Cameras.Record r : Cameras.records(deviceId)) {
            if (!holds(r, what) || !format(r.start).startsWith(day(date))) {
                continue;
            }
            ExtendedProperties ext = new ExtendedProperties();
            ext.setDACType(r.dacType);
            ext.setDACId(r.dacType >= 0 ? 1 : 0);
            ext.setDuration((int) ((r.end - r.start) / 1000));
            ext.setPresenceType(r.presence);
            Event event = new Event();
            event.setDeviceId(deviceId);
            event.setEventType(r.dacType >= 0 ? 1 : 2);
            event.setExtendedProperties(ext);
            event.setLocalEid(r.id);
            event.setCloudEid(r.id);
            event.setCloudImageFileId(r.id + "_img");
            event.setCreateTime(format(r.start));
            event.setEndTime(format(r.end));
            list.add(0, event);
        }
        return HmCloud.request(receiver, list, HmError.HM_OK.intValue());
    }

    // ---- files: recordings and downloads ----

    static void write(File file, byte[] data) {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the camera's picture over [from, to] as an MP4 (Motion JPEG, one frame a second, at most a minute). */
    static boolean video(File file, String deviceId, int index, long from, long to) {
        List<byte[]> frames = new ArrayList<>();
        for (long t = from; frames.isEmpty() || (t <= to && frames.size() < 60); t += 1000) {
            frames.add(jpeg(deviceId, width(index), height(index), t));
        }
        try {
            write(file, mp4(width(index), height(index), frames));
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Downloads a clip to a file (or into a directory) and reports progress as (total, done) bytes. */
    static int download(String deviceId, boolean cloud, String startTime, long millis, String target) {
        long start = parse(startTime);
        if (Cameras.get(deviceId) == null || start == 0 || target == null || (!cloud && !Cameras.reachable(deviceId))) {
            return HmError.HM_ERR.intValue();
        }
        File file = new File(target);
        if (file.isDirectory() || !target.endsWith(".mp4")) {
            file = new File(file, deviceId + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(start) + ".mp4");
        }
        video(file, deviceId, 0, start, start + Math.max(1000, millis));
        int total = (int) file.length();
        int id = HmCloud.nextRequestId();
        for (int part = 1; part <= 4; part++) {
            HmCloud.deliver("onVideoDownloadProgress", id, total, total * part / 4);
        }
        return id;
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        out.write(i32(size), 0, 4);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] i32(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static byte[] i16(int value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    private static byte[] ints(int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int value : values) {
            out.write(i32(value), 0, 4);
        }
        return out.toByteArray();
    }

    /** An ISO base media file with one Motion JPEG track at one frame a second. */
    static byte[] mp4(int w, int h, List<byte[]> frames) {
        int n = frames.size(), duration = n * 1000, data = 0;
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            sizes.write(i32(frame.length), 0, 4);
            data += frame.length;
        }
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.ISO_8859_1), i32(512), "isommp41".getBytes(StandardCharsets.ISO_8859_1));
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] stbl = box("stbl",
                box("stsd", ints(0, 1), box("jpeg", new byte[6], i16(1), new byte[16], i16(w), i16(h),
                        ints(0x480000, 0x480000, 0), i16(1), new byte[32], i16(24), i16(-1))),
                box("stts", ints(0, 1, n, 1000)),
                box("stsc", ints(0, 1, 1, n, 1)),
                box("stsz", ints(0, 0, n), sizes.toByteArray()),
                box("stco", ints(0, 1, ftyp.length + 8)));
        byte[] moov = box("moov",
                box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000), i16(0x100), new byte[10], matrix, new byte[24], i32(2)),
                box("trak",
                        box("tkhd", ints(3, 0, 0, 1, 0, duration), new byte[16], matrix, ints(w << 16, h << 16)),
                        box("mdia",
                                box("mdhd", ints(0, 0, 0, 1000, duration), i16(0x55c4), i16(0)),
                                box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.ISO_8859_1), new byte[12],
                                        "VideoHandler\0".getBytes(StandardCharsets.ISO_8859_1)),
                                box("minf", box("vmhd", i32(1), new byte[8]),
                                        box("dinf", box("dref", ints(0, 1), box("url ", i32(1)))), stbl))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp, 0, ftyp.length);
        out.write(i32(data + 8), 0, 4);
        out.write("mdat".getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        for (byte[] frame : frames) {
            out.write(frame, 0, frame.length);
        }
        out.write(moov, 0, moov.length);
        return out.toByteArray();
    }

    // ---- audio ----

    /** The camera's sound: a quiet 440 Hz tone at 8 kHz, handed out no faster than it plays. */
    static int pcm(long id, short[] out) {
        Stream s = streams.get(id);
        long due = s == null ? 0 : (System.currentTimeMillis() - s.opened) * 8;
        if (s == null || out == null || s.samples >= due) {
            return 0;
        }
        s.samples = Math.max(s.samples, due - 1600);
        int n = Math.min(160, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = (short) (800 * Math.sin(2 * Math.PI * 440 * (s.samples + i) / 8000));
        }
        s.samples += n;
        return n;
    }

    static int g711(byte[] pcm, byte[] out, boolean alaw) {
        int n = Math.min(pcm.length / 2, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = (byte) g711((short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)), alaw);
        }
        return n;
    }

    private static int g711(int pcm, boolean alaw) {
        int mask;
        if (alaw) {
            pcm >>= 3;
            mask = pcm < 0 ? 0x55 : 0xD5;
            pcm = pcm < 0 ? -pcm - 1 : pcm;
        } else {
            pcm >>= 2;
            mask = pcm < 0 ? 0x7F : 0xFF;
            pcm = Math.min(Math.abs(pcm), 8159) + 33;
        }
        int seg = 0;
        while (seg < 8 && pcm > ((alaw ? 0x20 : 0x40) << seg) - 1) {
            seg++;
        }
        if (seg >= 8) {
            return 0x7F ^ mask;
        }
        int mantissa = alaw ? (seg < 2 ? pcm >> 1 : pcm >> seg) : pcm >> (seg + 1);
        return ((seg << 4) | (mantissa & 0xF)) ^ mask;
    }

    // ---- the SDK's cache ----

    static long cacheKb() {
        return size(HmCloud.cacheDir) / 1024;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** Deletes cached files older than the given days (0: all). */
    static void clearCache(File dir, int days) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        long before = System.currentTimeMillis() - days * 86400000L;
        for (File child : children) {
            clearCache(child, days);
            if (child.isFile() && (days == 0 || child.lastModified() < before)) {
                child.delete();
            }
        }
    }
}
