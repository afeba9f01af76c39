/*
 * Stand-in for the device's GPU (test class path only): under Robolectric the GL surface never
 * comes up, so a run that loads textures first sets this GL20, which answers "" for strings, 1
 * for ints and defaults otherwise.
 */
package device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Gpu {
    public static void attach() {
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] {GL20.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Class<?> type = method.getReturnType();
                        if (type == String.class) {
                            return "";
                        }
                        if (type == int.class) {
                            return 1;
                        }
                        return type == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }
}
