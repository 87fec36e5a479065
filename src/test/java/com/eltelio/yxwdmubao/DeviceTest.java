/*
 * Drives MainActivity's own device and UI calls under Robolectric: dialogs, toasts, vibration, the
 * back key, the image picker, the clipboard and runtime permissions. Each test starts with
 * launch() from GameTestBase and calls the activity method directly. It then reads the result from
 * a Robolectric shadow or from the Unity messages that unity() collects from the log. Gallery is
 * registered as a content provider only inside the album test, so the content: branch of PathUtils
 * has a row to read there.
 */
package com.eltelio.yxwdmubao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's own device and UI calls (issue 6). */
public class DeviceTest extends GameTestBase {

	/** A gallery that knows one picture. */
	public static class Gallery extends ContentProvider {
		/**
		 * Returning true tells the framework the provider started, so setupContentProvider can
		 * hand it out.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
			cursor.addRow(new Object[] {"/sdcard/DCIM/p7.jpg"});
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * The write methods change nothing: insert gives null, and delete and update report zero
		 * rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void dialogsToastVibrationAndUnityCalls() {
		launch();
		activity.ShowDialog("notice", "server opens at 10");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("notice", shadowOf(dialog).getTitle().toString());
		assertEquals("server opens at 10", shadowOf(dialog).getMessage().toString());

		// The four-argument form names a Unity object and method; the positive button sends
		// Updater.OnConfirm with empty text once the looper runs, hence the trailing space in the
		// expected message.
		activity.ShowDialog("notice", "update ready", "Updater", "OnConfirm");
		assertEquals("update ready", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(unity().contains("Updater.OnConfirm "));

		activity.ShowToast("saved");
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		// The duration arrives as a string; "200" must reach the vibrator as 200 milliseconds.
		activity.ShowVibrator("200");
		assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The passed "x" does not show up in the expected message; the check is only that
		// Vabille.SetCameraColor went out with empty text.
		activity.InvokeUnity("x");
		assertTrue(unity().contains("Vabille.SetCameraColor "));
	}

	@Test
	public void backKeyReachesTheSdk() {
		launch();
		// Both down and up are dispatched, then the test looks for key code 4 (KEYCODE_BACK)
		// logged with onKeyDown and for onBackPressed under the LTBaseSDK tag.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(logged("onKeyDown", "4"));
		assertTrue(logged("LTBaseSDK", "onBackPressed"));
	}

	@Test
	public void albumPickSendsThePathOfFileAndContentUris() {
		launch();
		// openAlbum takes the Unity object name, and the replies go to Album.GetPhotoPath or
		// Album.ImagePickerCancel on it.
		activity.openAlbum("Album");
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// A file: URI takes the first branch of PathUtils, so its path is sent unchanged.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
		assertTrue(unity().contains("Album.GetPhotoPath /sdcard/a.png"));

		// Registering Gallery under the authority gallery makes the next content: URI go through
		// the MediaStore query and come back with the provider's one row.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		activity.openAlbum("Album");
		pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
		assertTrue(unity().contains("Album.GetPhotoPath /sdcard/DCIM/p7.jpg"));

		activity.openAlbum("Album");
		pick = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled result with no data intent gives the cancel message with empty text.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(unity().contains("Album.ImagePickerCancel "));
	}

	@Test
	public void clipboardGivesBackTheTextOrNull() {
		launch();
		// Before anything is copied, the method returns the four-letter string "null" rather than
		// a null reference.
		assertEquals("null", activity.getTextFromClipboard());
		activity.copyTextToClipboard("invite code 77");
		assertEquals("invite code 77", activity.getTextFromClipboard());
	}

	@Test
	public void permissionsAreAskedOnlyWhenMissing() {
		launch();
		assertFalse(activity.checkPhonePermission());
		activity.requestPhonePermission(5);
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);

		// WRITE_EXTERNAL_STORAGE is among the grants, yet the external check below is expected to
		// stay false.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(activity.checkPhonePermission());
		assertTrue(activity.checkAudioPermission());
		assertFalse(activity.checkExternalPermission());
		// Audio is already granted, so no request goes out and the last request is still the phone
		// request with code 5.
		activity.requestAudioPermission(6);
		assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
		// The external request goes out with code 8 and asks for two permissions at once.
		activity.requestExternalPermission(8);
		assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
	}

	@Test
	public void denialReachesUnityOnlyWhenTheSystemWillNotAskAgain() {
		launch();
		String[] phone = {Manifest.permission.READ_PHONE_STATE};
		int[] denied = {PackageManager.PERMISSION_DENIED};
		// A denial reaches Unity only when the rationale flag is false. With true, the first
		// denial is silent, and the grant that follows sends nothing either. The last denial sends
		// the request code "5" as the text of RequestPermissionDenied.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(phone[0], true);
		activity.onRequestPermissionsResult(5, phone, denied);
		assertNull(unity("RequestPermissionDenied"));
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(phone[0], false);
		activity.onRequestPermissionsResult(5, phone, new int[] {PackageManager.PERMISSION_GRANTED});
		assertNull(unity("RequestPermissionDenied"));
		activity.onRequestPermissionsResult(5, phone, denied);
		assertEquals("5", unity("RequestPermissionDenied"));
	}
}
