package com.dallatra.nesthope.meeting.persenter;

import com.dallatra.nesthope.meeting.model.BaseModel;
import com.dallatra.nesthope.meeting.view.IBaseView;

import java.lang.reflect.ParameterizedType;

/**
 * Holds the attached view (null once detached) and the model, made from the presenter's second
 * type argument, e.g. DataModel for "extends BasePresenter&lt;IView, DataModel&gt;".
 */
public abstract class BasePresenter<V extends IBaseView, M extends BaseModel> implements IBasePresenter {
    private V view;
    private final M model;

    @SuppressWarnings("unchecked")
    protected BasePresenter() {
        try {
            Class<M> modelClass = (Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            model = modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(IBaseView view) {
        this.view = (V) view;
    }

    @Override
    public void detach() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }
}
