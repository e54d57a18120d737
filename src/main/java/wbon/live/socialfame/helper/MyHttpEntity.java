/*
 * Wraps an Apache HttpEntity so that writing its body reports upload progress. writeTo passes the
 * wrapped entity's output through ProgressOutputStream, which counts the bytes of each array write
 * and sends the listener the percentage of getContentLength written so far.
 */
package wbon.live.socialfame.helper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class MyHttpEntity extends HttpEntityWrapper {
    private ProgressListener progressListener;

    public MyHttpEntity(final HttpEntity wrappedEntity, ProgressListener progressListener) {
        super(wrappedEntity);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // A stream that is already a ProgressOutputStream is used as is, so nested wrappers do not
        // count the same bytes twice.
        this.wrappedEntity.writeTo(out instanceof ProgressOutputStream ? out : new ProgressOutputStream(out, progressListener, getContentLength()));
    }

    public static class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener progressListener;
        private long transferred;

        private long total;

        public ProgressOutputStream(final OutputStream out, ProgressListener progressListener, long total) {
            super(out);
            this.progressListener = progressListener;
            this.transferred = 0;
            this.total = total;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The count grows only after the write returns, so a write that throws is not counted.
            out.write(b, off, len);
            this.transferred += len;
            this.progressListener.transferred(getCurrentProgress());
        }

        @Override
        public void write(byte[] b) throws IOException {
            // Writes straight to out instead of through write(b, 0, len), so these bytes are
            // counted once, not twice.
            out.write(b);
            this.transferred += b.length;
            this.progressListener.transferred(getCurrentProgress());
        }

        /**
         * Float division: with total 1000 and 250 bytes written this gives 25.0; a total of -1
         * gives negative values and 0 gives infinity or NaN.
         */
        private float getCurrentProgress(){
            return ((float) transferred / total) * 100;
        }
    }

    public interface ProgressListener {
        void transferred(float progress);
    }
}
