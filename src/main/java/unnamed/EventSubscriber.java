package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

/** 事件处理器
 * 一个方法添加该注解,则表示这个方法是订阅者
 * */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscriber {
	/**
	 * method 执行线程模式
	 */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /**
     * 是否为粘性事件
     */
    boolean sticky() default false;
    /**
     *  优先级
     */
    int priority() default 0;
}
