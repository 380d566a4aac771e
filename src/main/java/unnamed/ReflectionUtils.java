/*
 * Reads and writes fields by name through reflection, including private and inherited ones, and
 * follows dotted paths to set a field on a nested object.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectionUtils {

	
	public static Object getField(Object object, String name){
		Object res = null;
		try {
			Class<?> curClass = object.getClass();
			// Walks from the runtime class up to, but not including, Object, so the first
			// declaring class wins when a subclass hides a field. A missing field yields null.
			for(; curClass != Object.class; curClass = curClass.getSuperclass()){
				try {
					Field field = curClass.getDeclaredField(name);
					if(null != field){
						field.setAccessible(true);
						res = field.get(object);
						break;
					}
				} catch(Exception e){
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 修改对象属性成员值
	 * 
	 * @param object 	要修改的对象实例
	 * @param name		属性名
	 * @param target	要修改的目标值
	 * @return 			修改前的值, 如果未修改先返回null
	 */
	public static Object setField(Object object, String name, Object target) {
		Object originalField = null;
		try {
			Class<?> curClass = object.getClass();
			for (; curClass != Object.class; curClass = curClass
					.getSuperclass()) {
				try {
					Field field = curClass.getDeclaredField(name);
					if (field != null) {
						field.setAccessible(true);
						originalField = field.get(object);
						field.set(object, target);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return originalField;
	}
	
	public static Object setNestedField(Object object, String path, Object target) {
		Object originalField = null;
		try {
			// For the path a.b.c, fields a and b are read in turn and c is set on the result. A
			// null along the way returns null without setting anything. A path with no dot sets
			// the field on the object itself.
			String[] ss = path.split("\\.");
			Object o = object;
			for(int i = 0; i < ss.length - 1; i++){
				o = getField(o, ss[i]);
				if(null == o){
					return originalField;
				}
			}
			originalField = setField(o, ss[ss.length - 1], target);
		} catch(Exception e){
			e.printStackTrace();
		}
		return originalField;
	}
	
}
