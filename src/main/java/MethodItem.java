/**
*  A method of a class file. It is stored in the same form as a field; its code is one of its
*  attributes.
*/
public class MethodItem extends FieldItem {
}
