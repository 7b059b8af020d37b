/*
 * Annotation kept at run time so reflection can read, for each annotated element, whether to
 * include it, an output name, and which object factory and transformer classes to use.
 */
package app.json.annotation;

import com.transsion.json.transformer.Transformer;

import factory.ObjectFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonField {
    boolean include() default true;

    String name() default "";

    Class objectFactory() default ObjectFactory.class;

    Class transformer() default Transformer.class;
}
