import java.io.File;
import java.util.Hashtable;

/**
*  a drive (file-system root) and the space each fileset charges to it
*/
public class DriveObject {

	private String name;
	private Hashtable usedSpace = new Hashtable();	// FileSet -> Long

	public DriveObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getBlockSize() {
		return 4096;
	}

	public long getUsedSpace(FileSet fs) {
		Long l = (Long) usedSpace.get(fs);
		if (l == null)
			return 0;
		return l.longValue();
	}

	public void setUsedSpace(FileSet fs, long space) {
		usedSpace.put(fs, new Long(space));
	}

	public long getFreeSpace() {
		return new File(name).getUsableSpace();
	}
}
