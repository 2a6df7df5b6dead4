package u3;

import android.os.RemoteException;
import android.util.Log;

import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import x3.l0_2;
import x3.o1_2;

abstract class y_2 extends o1_2 {
    private final int a;
    
    
    protected y_2(final byte[] hashBytes) {
        // Whatever n_2.a does with it, the constructor takes a 25-byte array and fixes the hash
        // from those bytes for the life of the object.
        x3.n_2.a(hashBytes.length == 25);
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
            throw new AssertionError((Object)cause);
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Any l0_2 can match, not only another y_2, so the comparison goes through its l() and p()
        // results.
        if (o != null && o instanceof l0_2) {
            try {
                final l0_2 certData = (l0_2)o;
                // Cheap hash check before unwrapping the remote bytes
                if (certData.l() != this.a) {
                    return false;
                }
                final IObjectWrapper certificateWrapper = certData.p();
                if (certificateWrapper == null) {
                    return false;
                }
                // Equal only when the other side's unwrapped bytes match d2() byte for byte.
                return Arrays.equals(this.d2(), (byte[])ObjectWrapper.unwrap(certificateWrapper));
            }
            catch (final RemoteException ex) {
                // A remote failure is logged and reported as "not equal".
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", (Throwable)ex);
                return false;
            }
        }
        return false;
    }
    
    @Override
    public final int l() {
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
    public final IObjectWrapper p() {
        return ObjectWrapper.wrap(this.d2());
    }
}
