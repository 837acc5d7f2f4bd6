package org.quadanor.helper;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;

public class FragmentHelper {

	/**
	 * The fragment is tagged with its simple class name, so two fragments of the same class share
	 * a tag.
	 */
	public static void commitFragment(int containerId, Activity activity,
			Fragment fragment) {
		FragmentTransaction fragmentTransaction = activity.getFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(containerId, fragment, fragment.getClass()
				.getSimpleName());
		fragmentTransaction.commit();
	}

	public static void removeFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = fragment.getActivity()
				.getFragmentManager().beginTransaction();
		fragmentTransaction.remove(fragment);
		fragmentTransaction.commit();
	}

	public static void replace(DialogFragment oldDialogFragment,
			DialogFragment newDialogFragment) {
		Activity activity = oldDialogFragment.getActivity();
		// The activity is read before dismiss so that the new dialog still has a fragment manager
		// to attach to.
		oldDialogFragment.dismiss();
		// The tag is the simple class name in upper case.
		newDialogFragment.show(activity.getFragmentManager(), newDialogFragment
				.getClass().getSimpleName().toUpperCase());
	}

}
