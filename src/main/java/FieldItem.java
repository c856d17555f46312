import java.util.Vector;

/**
*  A field of a class file: access flags, the pool indexes of its name and descriptor, and its
*  attributes (AttributeItem).
*/
public class FieldItem {

	int accessFlags;
	int nameIndex;
	int descriptorIndex;
	Vector attributes = new Vector();
}
