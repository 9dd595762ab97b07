/*
 * Plays one of two bundled raw sounds, picked by a status of "0" or "1", and releases the player
 * once playback completes; any other status plays nothing.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.content.Context;
import android.media.MediaPlayer;

import com.garvavia.network.myworkheze.R;

/**
 * 播放本地资源文件的辅助类
 */
public class PlayerAssetsUtil {

	public static void playerActivity(Context mContext, String status) {

		MediaPlayer mediaPlayer = null;
		if(status.equals("0")){
			mediaPlayer = MediaPlayer.create(mContext, R.raw.yao);
		}else if(status.equals("1")){

			mediaPlayer = MediaPlayer.create(mContext, R.raw.voice);
		}

		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.start();
		}
	}

}
