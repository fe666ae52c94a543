/*
 * Builds the process's singletons when load runs, in a fixed order. It registers the objects from
 * producers added beforehand, then scans com/misaria on the class path and creates each annotated
 * class for the requested server type. Next it fills annotated fields from the registry, and last
 * it calls the post-create methods for that server type. All state is static, so producers must be
 * added before load, and lookups find objects only after it. Objects are keyed by name; a later
 * object with an existing name replaces the earlier one.
 */
package com.misaria.singleton.manager;

import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaPostCreateInit;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.interfaces.MisaRiaSingletonProducer;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * singleton manager of the process: creates the {@link MisaRiaSingleton} classes of a server type found on the class path,
 * takes the objects of the producers, fills their {@link MisaRiaInject} fields and calls their {@link MisaRiaPostCreateInit} methods
 */
public class MisaRiaSingletonManager {

    /**
     * Resource path of the root package. It is also put in front of directory entries so that they
     * look like jar entry names.
     */
    private static final String ROOT_PACKAGE_PATH = "com/misaria";

    private static final List<MisaRiaSingletonProducer> misaRiaSingletonProducers = new ArrayList<MisaRiaSingletonProducer>();

    /**
     * LinkedHashMap keeps registration order, so producer objects are injected, initialized and
     * matched by class lookup before scanned ones.
     */
    private static final Map<String, Object> singletonMap = new LinkedHashMap<String, Object>();

    public static void addMisaRiaSingletonProducer(MisaRiaSingletonProducer misaRiaSingletonProducer) {
        misaRiaSingletonProducers.add(misaRiaSingletonProducer);
    }

    public static void load(MisaRiaServerType misaRiaServerType) throws Throwable {
        for (MisaRiaSingletonProducer misaRiaSingletonProducer : misaRiaSingletonProducers) {
            // A Throwable from produce stops load before the later producers and the scan.
            register(misaRiaSingletonProducer.produce());
        }

        ClassLoader classLoader = MisaRiaSingletonManager.class.getClassLoader();
        for (String className : findClassNames(classLoader)) {
            // initialize=false loads the class only to read its annotation, without running static
            // initializers; newInstance below initializes it when needed.
            Class<?> clazz = Class.forName(className, false, classLoader);
            MisaRiaSingleton misaRiaSingleton = clazz.getAnnotation(MisaRiaSingleton.class);
            // externallyProduced classes are left to producers. A class may list several server
            // types and is picked if any of them matches.
            if (misaRiaSingleton != null && !misaRiaSingleton.externallyProduced()
                    && Arrays.asList(misaRiaSingleton.misaRiaServerType()).contains(misaRiaServerType)) {
                // A declared no-argument constructor is required; without one,
                // NoSuchMethodException leaves load.
                register(clazz.getDeclaredConstructor().newInstance());
            }
        }

        // Every object is registered before any injection, so fields may refer to each other in
        // any order, cycles included.
        for (Object singleton : singletonMap.values()) {
            inject(singleton);
        }

        for (Object singleton : singletonMap.values()) {
            // getMethods returns public methods only, inherited ones included, in no fixed order;
            // several init methods in one class run in that order.
            for (Method method : singleton.getClass().getMethods()) {
                MisaRiaPostCreateInit misaRiaPostCreateInit = method.getAnnotation(MisaRiaPostCreateInit.class);
                if (misaRiaPostCreateInit != null && misaRiaPostCreateInit.misaRiaServerType() == misaRiaServerType) {
                    try {
                        method.invoke(singleton);
                    } catch (InvocationTargetException e) {
                        // The init method's own exception leaves load rather than the reflection
                        // wrapper.
                        throw e.getCause();
                    }
                }
            }
        }
    }

    /**
     * Returns the first object in registration order that is an instance of clazz, so an interface
     * with two implementations yields the earlier one; null when none matches.
     */
    public static Object getInstanceObjectByClass(Class<?> clazz) {
        for (Object singleton : singletonMap.values()) {
            if (clazz.isInstance(singleton)) {
                return singleton;
            }
        }
        return null;
    }

    private static void register(Object singleton) {
        MisaRiaSingleton misaRiaSingleton = singleton.getClass().getAnnotation(MisaRiaSingleton.class);
        // Producer objects without the annotation fall back to the name taken from their class.
        String name = misaRiaSingleton != null ? misaRiaSingleton.name() : "";
        if (name.isEmpty()) {
            String simpleName = singleton.getClass().getSimpleName();
            // Example: class MisaRiaDefaultMicroservicePrintStreamManageStrategyImpl is registered
            // as misaRiaDefaultMicroservicePrintStreamManageStrategyImpl. An anonymous class has
            // an empty simple name, so charAt throws.
            name = Character.toLowerCase(simpleName.charAt(0)) + simpleName.substring(1);
        }
        singletonMap.put(name, singleton);
    }

    private static void inject(Object singleton) throws IllegalAccessException {
        // Walks the superclasses too, so inherited annotated fields, private ones included, are
        // filled.
        for (Class<?> clazz = singleton.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                MisaRiaInject misaRiaInject = field.getAnnotation(MisaRiaInject.class);
                if (misaRiaInject != null) {
                    // Example: a field named
                    // misaRiaDefaultMicroservicePrintStreamManageStrategyImpl with no name in the
                    // annotation gets the object registered under that name.
                    String name = misaRiaInject.name().isEmpty() ? field.getName() : misaRiaInject.name();
                    Object injected = singletonMap.get(name);
                    if (injected == null) {
                        throw new IllegalStateException("no singleton:" + name + " to inject into field:" + field.getName() + " of class:" + clazz.getName());
                    }
                    // Needed so that private and protected fields can be set.
                    field.setAccessible(true);
                    field.set(singleton, injected);
                }
            }
        }
    }

    /**
     * class names under the root package, from class directories and jars of the class path
     */
    private static List<String> findClassNames(ClassLoader classLoader) throws Exception {
        List<String> entryNames = new ArrayList<String>();
        // Returns every class path root that contains the package, such as a classes directory and
        // each jar.
        Enumeration<URL> urls = classLoader.getResources(ROOT_PACKAGE_PATH);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if (url.getProtocol().equals("jar")) {
                JarURLConnection jarURLConnection = (JarURLConnection) url.openConnection();
                // Turning off caches means closing the JarFile below does not close a cached
                // instance shared with other code.
                jarURLConnection.setUseCaches(false);
                try (JarFile jarFile = jarURLConnection.getJarFile()) {
                    // Every jar entry is collected, including ones outside the root package; the
                    // filter below drops them.
                    for (JarEntry jarEntry : Collections.list(jarFile.entries())) {
                        entryNames.add(jarEntry.getName());
                    }
                }
            } else {
                // Any URL that is not a jar is treated as a directory on the file system.
                Path root = Paths.get(url.toURI());
                try (Stream<Path> paths = Files.walk(root)) {
                    // Example: root/x/Y.class becomes com/misaria/x/Y.class, with Windows
                    // separators turned into /.
                    paths.forEach(path -> entryNames.add(ROOT_PACKAGE_PATH + "/" + root.relativize(path).toString().replace(File.separatorChar, '/')));
                }
            }
        }

        List<String> classNames = new ArrayList<String>();
        for (String entryName : entryNames) {
            // Example: com/misaria/x/Y.class gives com.misaria.x.Y; nested classes keep their $
            // names and are loaded as well.
            if (entryName.startsWith(ROOT_PACKAGE_PATH + "/") && entryName.endsWith(".class")) {
                classNames.add(entryName.substring(0, entryName.length() - ".class".length()).replace('/', '.'));
            }
        }
        return classNames;
    }
}
