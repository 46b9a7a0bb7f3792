/*
 * Adds a camera button to the chat input that records a short video or takes a photo and sends the
 * result into the current conversation. A click checks media and runtime permissions, stores the
 * target id and conversation type in inherited fields, and launches the recording screen with
 * request code 104. onActivityResult later reads that screen's result and uses the stored fields
 * to address the message. Sending also needs the context kept by obtainDrawable, so nothing is
 * sent if that has not run. A captured photo goes out as an image message and a recorded video as
 * a short-video message.
 */
package cn.rongcloud.im.im.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.im.R;
import cn.rongcloud.im.common.BatchForwardHelper;

import com.garmevex.exchange.common.FileUtils;

import io.rong.common.rlog.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.sight.SightPlugin;
import io.rong.sight.record.SightRecordActivity;

import java.io.File;

public class CameraPlugin extends SightPlugin {
	private static final String TAG = "CameraPlugin";

	@Override
	public Drawable obtainDrawable(Context context) {
		// Kept for onActivityResult, which returns without sending while it is null.
		this.context = context;
		return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_sight_selector);
	}

	@Override
	public String obtainTitle(Context context) {
		return context.getString(R.string.rc_plugin_camera);
	}

	@Override
	public void onClick(final Fragment currentFragment, RongExtension extension, int index) {
		// Stops when isMediaOperationPermit reports false, before any permission prompt.
		if (!RongOperationPermissionUtils.isMediaOperationPermit(currentFragment.getActivity())) {
			return;
		}
		String[] permissions_audio = new String[]{
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE};
		// Stored before launching so onActivityResult can address the message to this
		// conversation.
		conversationType = extension.getConversationType();
		targetId = extension.getTargetId();
		if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions_audio)) {
			startSightRecord(currentFragment, extension);
		} else {
			// Without all four permissions the request goes out with code 255 and recording is not
			// started here.
			extension.requestPermissionForPluginResult(permissions_audio, 255, this);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 104 is the code given to startActivityForPluginResult in startSightRecord.
		if (resultCode == Activity.RESULT_OK && requestCode == 104 && data != null) {
			if (context == null) {
				return;
			}

			String captureSightPath = data.getStringExtra("captureSightUrl");
			// A photo path takes precedence: when present the image is sent and the video extras
			// are never read.
			if (!TextUtils.isEmpty(captureSightPath)) {
				File file = new File(captureSightPath);
				Uri imageContentUri = FileUtils.getImageContentUri(context, file);
				// The same content Uri is passed for both Uri arguments.
				ImageMessage imageMessage = ImageMessage.obtain(imageContentUri, imageContentUri, true);
				Message imMessage = Message.obtain(targetId, conversationType, imageMessage);
				// Photos go through BatchForwardHelper with null as the second argument, while
				// videos go through IMCenter below.
				BatchForwardHelper.getInstance().batchSendMessage(imMessage, null);
				return;
			}


			String path = data.getStringExtra("recordSightUrl");
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				// A path whose file does not exist sends nothing; a missing duration extra falls
				// back to 0.
				if (file.exists()) {
					int duration = data.getIntExtra("recordSightTime", 0);
					SightMessage message = SightMessage.obtain(Uri.fromFile(file), duration);

					// When burn-after-read is active the video gets the fixed sight destruct time
					// and the push text becomes the burn summary string; otherwise the push
					// content is null.
					if (DestructManager.isActive()) {
						message.setDestructTime(DestructManager.SIGHT_DESTRUCT_TIME);
					}

					Message imMessage = Message.obtain(targetId, conversationType, message);

					IMCenter.getInstance().sendMediaMessage(imMessage, DestructManager.isActive() ? context.getResources().getString(io.rong.imkit.R.string.rc_conversation_summary_content_burn) : null, (String) null,
							(IRongCallback.ISendMediaMessageCallback) null);
				}
			}
		}

	}

	private void startSightRecord(Fragment currentFragment, RongExtension extension) {
		if (currentFragment.getActivity() != null) {
			File recordSightDir = null;
			// The output folder is only chosen when write-storage permission is granted; otherwise
			// no recordSightDir extra is added to the intent.
			if (ContextCompat.checkSelfPermission(currentFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				recordSightDir = new File(io.rong.common.FileUtils.getMediaDownloadDir(currentFragment.getContext(), "video"));
				// mkdirs also returns false when the folder already exists, so this log alone does
				// not mean the folder is missing.
				if (!recordSightDir.mkdirs()) {
					RLog.e("SightPlugin", "Created folders UnSuccessfully");
				}
			}

			Intent intent = new Intent(currentFragment.getActivity(), SightRecordActivity.class);

			if (recordSightDir != null) {
				intent.putExtra("recordSightDir", recordSightDir.getAbsolutePath());
			}

			// The limit is the smaller of the resource value (10 if the resource is absent) and
			// the client's video limit; a resource of 10 with a limit of 300 gives 10, a resource
			// of 20 with a limit of 15 gives 15.
			int maxDuration = 10;
			try {
				Resources resources = currentFragment.getActivity().getResources();
				maxDuration = resources.getInteger(R.integer.rc_sight_max_record_duration);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

			int videoLimitTime = RongIMClient.getInstance().getVideoLimitTime();
			maxDuration = maxDuration > videoLimitTime ? videoLimitTime : maxDuration;
			intent.putExtra("maxRecordDuration", maxDuration);
			// Enables photo capture, whose result comes back as captureSightUrl in
			// onActivityResult.
			intent.putExtra("supportCapture", true);
			extension.startActivityForPluginResult(intent, 104, this);
		}

	}
}
