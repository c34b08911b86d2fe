/*
 * Stand-in for hm_sdk's talk-audio engine behind AudioDevice: it moves samples between the SDK's
 * streams and AudioDevice's direct buffers, calling its playAudio/recordAudio as the engine does,
 * one 20 ms frame at a time.
 */
package hmsdk.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

@Implements(className = "com.ixvevan.client.business.AudioDevice", isInAndroidSdk = false)
public class ShadowAudioDevice {

    @RealObject
    private Object device;
    private long nextFrame;

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected int start(boolean playEnabled, boolean recordEnabled) {
        return 0;
    }

    @Implementation
    protected int stop() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        return 0;
    }

    @Implementation
    protected int startPlay() {
        return 0;
    }

    @Implementation
    protected int stopPlay() {
        return 0;
    }

    @Implementation
    protected int startRecord() {
        return 0;
    }

    @Implementation
    protected int stopRecord() {
        return 0;
    }

    @Implementation
    protected int putPlayData2(short[] data, int length) {
        ByteBuffer buffer = (ByteBuffer) get("_playBuffer");
        int n = Math.min(length, buffer.capacity() / 2);
        for (int i = 0; i < n; i++) {
            buffer.put(2 * i, (byte) data[i]);
            buffer.put(2 * i + 1, (byte) (data[i] >> 8));
        }
        return (int) call("playAudio", n * 2);
    }

    @Implementation
    protected int getAecData2(short[] data, int length) {
        long wait = nextFrame - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
        nextFrame = Math.max(System.currentTimeMillis(), nextFrame) + length / 8;
        ByteBuffer buffer = (ByteBuffer) get("_recBuffer");
        int chunk = buffer.capacity() / 2;
        for (int done = 0; done < length; done += chunk) {
            if ((int) call("recordAudio", chunk * 2) < 0) {
                return 0;
            }
            for (int i = 0; i < chunk && done + i < length; i++) {
                data[done + i] = (short) ((buffer.get(2 * i) & 0xff) | (buffer.get(2 * i + 1) << 8));
            }
        }
        return length;
    }

    private Object get(String name) {
        try {
            Field field = device.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(device);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(String name, int byteCount) {
        try {
            Method method = device.getClass().getDeclaredMethod(name, int.class);
            method.setAccessible(true);
            return method.invoke(device, byteCount);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
