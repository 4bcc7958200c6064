/*
 * A file-backed retention entry that reports its age from the file's last-modified time.
 */
package cache;

import java.io.File;

import com.instabug.library.util.TimeUtils;

import logging.LogFileUtils;
import retention.BaseFileEntry;

public class AgeAwareFile extends BaseFileEntry {

	public AgeAwareFile(final File file) {
		super(file);
	}

	@Override
	public long getAge() {
		final File file = getFile();
		final long lastModified = LogFileUtils.getLastModified(file);
		// When getLastModified returns -1, the base age is used instead; otherwise a current time
		// of 5000 minus a modification time of 1000 gives an age of 4000.
		return lastModified == -1 ? super.getAge() : TimeUtils.currentTimeMillis() - lastModified;
	}

}
