import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
*  A class file read into its parts so that constant pool entries and class attributes can be
*  added before it is written back. Everything else is written as it was read.
*/
public class ClassFile {

	int minorVersion;
	int majorVersion;
	Vector constantPool = new Vector();	// element i is the entry of pool index i (null for 0 and second slots)
	int accessFlags;
	int thisClass;
	int superClass;
	int interfaces[];
	Vector fields = new Vector();
	Vector methods = new Vector();
	Vector attributes = new Vector();

	/**
	*  Reads a whole class file. Returns false when it is not a class file.
	*/
	public boolean read(InputStream in) {
		DataInputStream dis = new DataInputStream(in);

		try {
			if (dis.readInt() != 0xCAFEBABE) {
				return false;
			}
			minorVersion = dis.readUnsignedShort();
			majorVersion = dis.readUnsignedShort();

			int count = dis.readUnsignedShort();
			constantPool.addElement(null);
			while (constantPool.size() < count) {
				int tag = dis.readUnsignedByte();
				int len;

				switch (tag) {
				case ConstantPoolItem.UTF8:
					len = dis.readUnsignedShort();
					byte b[] = new byte[len + 2];
					b[0] = (byte) (len >> 8);
					b[1] = (byte) len;
					dis.readFully(b, 2, len);
					addConstantPoolItem(new ConstantPoolItem(tag, b));
					continue;
				case 7:		// Class
				case 8:		// String
				case 16:	// MethodType
				case 19:	// Module
				case 20:	// Package
					len = 2;
					break;
				case 15:	// MethodHandle
					len = 3;
					break;
				case 3:		// Integer
				case 4:		// Float
				case 9:		// Fieldref
				case 10:	// Methodref
				case 11:	// InterfaceMethodref
				case 12:	// NameAndType
				case 17:	// Dynamic
				case 18:	// InvokeDynamic
					len = 4;
					break;
				case ConstantPoolItem.LONG:
				case ConstantPoolItem.DOUBLE:
					len = 8;
					break;
				default:
					return false;
				}
				byte info[] = new byte[len];
				dis.readFully(info);
				addConstantPoolItem(new ConstantPoolItem(tag, info));
			}

			accessFlags = dis.readUnsignedShort();
			thisClass = dis.readUnsignedShort();
			superClass = dis.readUnsignedShort();
			interfaces = new int[dis.readUnsignedShort()];
			for (int i = 0; i < interfaces.length; i++) {
				interfaces[i] = dis.readUnsignedShort();
			}

			readMembers(dis, fields, false);
			readMembers(dis, methods, true);
			readAttributes(dis, attributes);
		}
		catch (IOException e) {
			return false;
		}
		catch (RuntimeException e) {	// an attribute named by an index outside the pool
			return false;
		}
		return true;
	}

	/**
	*  Appends the item to the constant pool and gives it its pool index.
	*/
	public void addConstantPoolItem(ConstantPoolItem item) {
		item.index = constantPool.size();
		constantPool.addElement(item);
		if (item.getSize() == 2) {
			constantPool.addElement(null);
		}
	}

	/**
	*  Appends a class attribute.
	*/
	public void addAttribute(AttributeItem item) {
		attributes.addElement(item);
	}

	/**
	*  Writes the class file with the counts updated, and closes the stream.
	*/
	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(0xCAFEBABE);
		dos.writeShort(minorVersion);
		dos.writeShort(majorVersion);

		dos.writeShort(constantPool.size());
		for (int i = 0; i < constantPool.size(); i++) {
			ConstantPoolItem item = (ConstantPoolItem) constantPool.elementAt(i);
			if (item != null) {
				dos.writeByte(item.tag);
				dos.write(item.info);
			}
		}

		dos.writeShort(accessFlags);
		dos.writeShort(thisClass);
		dos.writeShort(superClass);
		dos.writeShort(interfaces.length);
		for (int i = 0; i < interfaces.length; i++) {
			dos.writeShort(interfaces[i]);
		}

		writeMembers(dos, fields);
		writeMembers(dos, methods);
		writeAttributes(dos, attributes);
		dos.close();
	}

	private void readMembers(DataInputStream dis, Vector members, boolean isMethod) throws IOException {
		int count = dis.readUnsignedShort();

		for (int i = 0; i < count; i++) {
			FieldItem member = isMethod ? new MethodItem() : new FieldItem();
			member.accessFlags = dis.readUnsignedShort();
			member.nameIndex = dis.readUnsignedShort();
			member.descriptorIndex = dis.readUnsignedShort();
			readAttributes(dis, member.attributes);
			members.addElement(member);
		}
	}

	private void writeMembers(DataOutputStream dos, Vector members) throws IOException {
		dos.writeShort(members.size());

		for (int i = 0; i < members.size(); i++) {
			FieldItem member = (FieldItem) members.elementAt(i);
			dos.writeShort(member.accessFlags);
			dos.writeShort(member.nameIndex);
			dos.writeShort(member.descriptorIndex);
			writeAttributes(dos, member.attributes);
		}
	}

	private void readAttributes(DataInputStream dis, Vector list) throws IOException {
		int count = dis.readUnsignedShort();

		for (int i = 0; i < count; i++) {
			ConstantPoolItem name = (ConstantPoolItem) constantPool.elementAt(dis.readUnsignedShort());
			byte data[] = new byte[dis.readInt()];
			dis.readFully(data);
			list.addElement(new AttributeItem(name, data));
		}
	}

	private void writeAttributes(DataOutputStream dos, Vector list) throws IOException {
		dos.writeShort(list.size());

		for (int i = 0; i < list.size(); i++) {
			AttributeItem a = (AttributeItem) list.elementAt(i);
			dos.writeShort(a.name.index);
			dos.writeInt(a.data.length);
			dos.write(a.data);
		}
	}
}
