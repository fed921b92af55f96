/*
 * Moves a list of Bundles across a Binder in size-limited batches. The serving side wraps the list
 * in this Binder and answers transaction code 1 in onTransact. The reading side calls readBundles,
 * which asks for the list from index 0 and repeats the transaction from wherever the previous
 * reply stopped. Each reply is capped near MAX_IPC_SIZE_BYTES, so a long list never has to fit in
 * one transaction.
 */
package app.media;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.media3.common.util.Util;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class BundleListBinder extends Binder
{
    public static final int MAX_IPC_SIZE_BYTES;

    static
    {
        // API 30 and later use the platform's suggested cap; earlier releases use a fixed 65536
        // bytes.
        MAX_IPC_SIZE_BYTES = Util.SDK_INT >= 30 ? IBinder.getSuggestedMaxIpcSizeBytes() : 65536;
    }

    public final ImmutableList<Bundle> bundles;

    public BundleListBinder(List<Bundle> bundles)
    { this.bundles = ImmutableList.copyOf(bundles); }

    public static ImmutableList<Bundle> readBundles(
            IBinder binder)
    {
        ImmutableList.Builder builder = new ImmutableList.Builder();
        int index = 0;
        boolean hasMoreBundles = true;
        while (hasMoreBundles)
        {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try
            {
                data.writeInt(index);
                try
                {
                    binder.transact(1, data, reply, 0);
                }
                catch (RemoteException e)
                {
                    throw new RuntimeException(e);
                }
                int resultCode;
                // Example with five bundles where three fill a reply: the first reply holds
                // 1,b0,1,b1,1,b2,2, which leaves index at 3. The next request gets 1,b3,1,b4,0,
                // and the loop ends.
                while ((resultCode = reply.readInt()) == 1)
                {
                    final Bundle bundle = reply.readBundle();
                    bundle.getClass();
                    builder.add(bundle);
                    ++index;
                }
                hasMoreBundles = resultCode != 0;
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }
        return builder.build();
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        if (code != 1)
        {
            return super.onTransact(code, data, reply, flags);
        }
        else if (reply == null)
        {
            return false;
        }
        else
        {
            ImmutableList<Bundle> bundles = this.bundles;
            int size = bundles.size();

            // Each bundle is preceded by 1; a trailing 2 tells the caller to ask for the rest, 0 ends the list.
            int bundleIndex;
            // The size check runs before each write, so a reply stops after the bundle that
            // reaches the cap.
            for (bundleIndex = data.readInt(); bundleIndex < size && reply.dataSize() < MAX_IPC_SIZE_BYTES; ++bundleIndex)
            {
                reply.writeInt(1);
                reply.writeBundle(bundles.get(bundleIndex));
            }

            reply.writeInt(bundleIndex < size ? 2 : 0);
            return true;
        }
    }
}
