// Stands in for the chat SDK (easemob): the body of a plain file message.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A file body made from a File's name and absolute path, or rebuilt from a Parcel.
 */
public class NormalFileMessageBody extends FileMessageBody {

	public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Parcelable.Creator<NormalFileMessageBody>() {
		@Override
		public NormalFileMessageBody createFromParcel(Parcel in) {
			NormalFileMessageBody body = new NormalFileMessageBody();
			body.readFromParcel(in);
			return body;
		}

		@Override
		public NormalFileMessageBody[] newArray(int size) {
			return new NormalFileMessageBody[size];
		}
	};

	NormalFileMessageBody() {
	}

	public NormalFileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getAbsolutePath();
	}
}
