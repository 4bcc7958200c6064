/*
 * Factory whose createEntry wraps each file in an AgeAwareFile, so every entry it makes ages by
 * modification time.
 */
package cache;

import java.io.File;

import retention.BaseFileEntry;
import retention.BaseFileEntryFactory;

public class AgeAwareFileFactory extends BaseFileEntryFactory {

	@Override
	protected BaseFileEntry createEntry(final File file) {
		return new AgeAwareFile(file);
	}

}
