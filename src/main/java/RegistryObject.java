import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
*  a registry key and its value (held by the WinRegistry stand-in)
*/
public class RegistryObject extends InstallObject {

	private int keyRoot;
	private String keyName = "", keyValue = "";

	public void setKeyRoot(int keyRoot) {
		this.keyRoot = keyRoot;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	// null when the key is absent
	public String getValue() {
		return WinRegistry.getValue(keyRoot, keyName);
	}

	public void setValue() {
		WinRegistry.setValue(keyRoot, keyName, keyValue);
	}

	public void delete() {
		WinRegistry.delete(keyRoot, keyName);
	}

	// names of the subkeys
	public Vector enumerate() {
		return WinRegistry.enumerate(keyRoot, keyName);
	}

	public String getComment() {
		return keyName;
	}

	// the bytes the key and its value take
	public long getSize() {
		return keyName.length() + keyValue.length();
	}

	public void install(FileSet fs) {
		setValue();
	}

	public boolean uninstall(FileSet fs, boolean removeLog) {
		delete();
		return true;
	}

	public void writeToLog(RandomAccessFile raf) throws IOException {
		writeClassName(raf);
		raf.writeUTF(Integer.toString(keyRoot));
		raf.writeUTF(keyName);
		raf.writeUTF(keyValue);
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		keyRoot = Integer.parseInt(raf.readUTF());
		keyName = raf.readUTF();
		keyValue = raf.readUTF();
	}
}
