// Stand-in for RxPermissions: asks Android through a headless Fragment.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.support.v4.app.*;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private final Context context;
    private final FragmentManager fm;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
        fm = activity.getSupportFragmentManager();
    }

    // asks through the host activity, so a dialog that closes on the tap does not lose the answer
    public RxPermissions(Fragment fragment) {
        // Uses the activity's fragment manager; the library's Fragment constructor works through
        // that fragment's child fragment manager.
        this(fragment.requireActivity());
    }

    public Observable<Boolean> request(String... names) {
        return requestEach(names).all(p -> p.granted).toObservable();
    }

    public Observable<Permission> requestEach(String... names) {
        return Observable.create(e -> {
            List<String> ask = new ArrayList<>();
            for (String n : names) {
                if (ContextCompat.checkSelfPermission(context, n) == 0) e.onNext(new Permission(n, true));
                else ask.add(n);
            }
            if (ask.isEmpty()) {
                e.onComplete();
                return;
            }
            // A new Asker is added for every request, where the library reuses one headless
            // fragment.
            Asker f = new Asker();
            f.emitter = e;
            fm.beginTransaction().add(f, null).commitNowAllowingStateLoss();
            f.requestPermissions(ask.toArray(new String[0]), 1);
        });
    }

    public static class Asker extends Fragment {
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int code, String[] names, int[] results) {
            for (int i = 0; i < names.length; i++) emitter.onNext(new Permission(names[i], results[i] == 0));
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
