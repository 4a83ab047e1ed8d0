package com.kwai.network.core;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;

/**
 * 合并BlockingQueue和Queue接口以支持阻塞操作和队列操作
 *
 * @param <E> 元素泛型
 */
public interface ExtendedBlockingQueue<E> extends BlockingQueue<E>, Queue<E> {
}
