package standin;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU: a plain GL10 that hands out texture names from glGenTextures and does
 * nothing else. Calls that return a value get zero, false or null.
 */
public final class Gl10StandIn {
	private Gl10StandIn() {
	}

	public static GL10 create() {
		final int[] nextName = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						int[] names = (int[]) args[1];
						int offset = (Integer) args[2];
						for (int i = 0; i < n; i++)
							names[offset + i] = nextName[0]++;
						return null;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					return null;
				});
	}
}
