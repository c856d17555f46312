/**
*  An attribute of a class, field or method: the constant pool entry naming it and its data,
*  kept as it is.
*/
public class AttributeItem {

	ConstantPoolItem name;
	byte data[];

	public AttributeItem(ConstantPoolItem name, byte data[]) {
		this.name = name;
		this.data = data;
	}
}
