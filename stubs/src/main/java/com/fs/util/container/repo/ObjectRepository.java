/*
 * Part of the stand-in for the game: a container of the objects in a battle, listed by class.
 */
package com.fs.util.container.repo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectRepository {
    private final List<Object> objects = new ArrayList<>();

    public void add(Object object) {
        objects.add(object);
    }

    public void remove(Object object) {
        objects.remove(object);
    }

    public boolean contains(Object object) {
        return objects.contains(object);
    }

    public Iterator<Object> iterator() {
        return objects.iterator();
    }

    public List<?> getList(Class<?> klass) {
        List<Object> list = new ArrayList<>();
        for (Object object : objects) {
            if (klass.isInstance(object)) {
                list.add(object);
            }
        }
        return list;
    }
}
