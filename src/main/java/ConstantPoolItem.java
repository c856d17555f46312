import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
*  One entry of a class file's constant pool: its tag, the bytes that follow the tag, and its
*  index in the pool.
*/
public class ConstantPoolItem {

	static final int UTF8 = 1;
	static final int LONG = 5;
	static final int DOUBLE = 6;

	int tag;
	byte info[];		// everything after the tag byte, as it is stored in the class file
	int index = 0;		// set when the item is added to a ClassFile

	/**
	*  A CONSTANT_Utf8 entry holding s.
	*/
	public ConstantPoolItem(String s) {
		tag = UTF8;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new DataOutputStream(bos).writeUTF(s);	// the length and the modified UTF-8 of a class file
			info = bos.toByteArray();
		}
		catch (IOException e) {
			info = new byte[2];
		}
	}

	ConstantPoolItem(int tag, byte info[]) {
		this.tag = tag;
		this.info = info;
	}

	/**
	*  Long and Double entries take two pool slots.
	*/
	int getSize() {
		return (tag == LONG || tag == DOUBLE) ? 2 : 1;
	}
}
