package u3;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzaa;
import com.google.android.gms.common.internal.zzz;

abstract class y_2 extends zzz {
    private final int a;
    
    
    protected y_2(final byte[] hashBytes) {
        // Whatever checkArgument does with it, the constructor takes a 25-byte array and fixes the
        // hash from those bytes for the life of the object.
        Preconditions.checkArgument(hashBytes.length == 25);
        this.a = Arrays.hashCode(hashBytes);
    }
    
    /**
     * ISO-8859-1 maps each char 0–255 to one byte, and every Java platform must support it, so the
     * catch is not expected to run.
     */
    protected static byte[] J0(final String string) {
        try {
            return string.getBytes("ISO-8859-1");
        }
        catch (final UnsupportedEncodingException cause) {
            throw new AssertionError(cause);
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Any zzaa can match, not only another y_2, so the comparison goes through its zzc() and
        // zzd() results.
        if (o != null && o instanceof zzaa) {
            try {
                final zzaa certData = (zzaa)o;
                // Cheap hash check before unwrapping the remote bytes
                if (certData.zzc() != this.a) {
                    return false;
                }
                final IObjectWrapper certificateWrapper = certData.zzd();
                if (certificateWrapper == null) {
                    return false;
                }
                // Equal only when the other side's unwrapped bytes match d2() byte for byte.
                return Arrays.equals(this.d2(), (byte[])ObjectWrapper.unwrap(certificateWrapper));
            }
            catch (final RemoteException ex) {
                // A remote failure is logged and reported as "not equal".
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", ex);
                return false;
            }
        }
        return false;
    }
    
    @Override
    public final int zzc() {
        return this.a;
    }
    
    @Override
    public final int hashCode() {
        return this.a;
    }
    
    /**
     * equals and hashCode stay consistent only if this returns the bytes whose hash the
     * constructor took.
     */
    abstract byte[] d2();
    
    @Override
    public final IObjectWrapper zzd() {
        return ObjectWrapper.wrap(this.d2());
    }
}
