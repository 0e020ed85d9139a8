/*
 * ScopeNode that keeps its own merged scope but forwards policy, validity, duration, flush and
 * write to its upstream node, or to the shared root when there is none. The scope is fixed at
 * construction by merging the provided scope with the upstream's scope, and nest merges again
 * before delegating. enter and exit are not supported.
 */
package unnamed;

public final class ScopedDelegate extends ScopeNode {
    public final long creationTime;
    public final boolean cancelUpstream;
    public UnaryFunction scope;
    public final boolean useProvidedScope;
    public final ScopeNode upstream;

    public ScopedDelegate(ScopeNode upstream, UnaryFunction providedScope, boolean useProvidedScope, boolean cancelUpstream) {
        // The base policy passed here is not what callers see; getPolicy always asks the delegate.
        super(0L, Policy.DEFAULT);

        this.upstream = upstream;
        this.useProvidedScope = useProvidedScope;
        this.cancelUpstream = cancelUpstream;

        UnaryFunction upstreamScope;
        if (upstream != null) {
            upstreamScope = upstream.getScope();
        } else {
            upstreamScope = null;
        }

        // An absent upstream, or one whose scope is null, falls back to the root's read scope.
        if (upstreamScope == null) {
            upstreamScope = ScopeSupport.root.readScope;
        }

        this.scope = ScopeSupport.mergeScopes(providedScope, upstreamScope, useProvidedScope);
        this.creationTime = TickSource.read();
    }

    // The upstream node, or the shared root when there is none.
    public final ScopeNode delegate() {
        return (this.upstream != null) ? this.upstream : ScopeSupport.root;
    }

    @Override
    public void cancel() {
        // This node is always marked cancelled; the upstream is also cancelled only when
        // cancelUpstream is set, and the root never is.
        cancelled = true;

        if (this.cancelUpstream) {
            ScopeNode upstream = this.upstream;
            if (upstream != null) {
                upstream.cancel();
            }
        }
    }

    @Override
    public Policy getPolicy() {
        return delegate().getPolicy();
    }

    @Override
    public UnaryFunction getScope() {
        return this.scope;
    }

    @Override
    public boolean isValid() {
        return delegate().isValid();
    }

    @Override
    public long getDuration() {
        return delegate().getDuration();
    }

    @Override
    public UnaryFunction getParentScope() {
        return null;
    }

    @Override
    public void enter() {
        Failures.throwUnsupported();
        // If throwUnsupported ever returns, throw null raises NullPointerException, so enter and
        // exit never complete normally.
        throw null;
    }

    @Override
    public void exit() {
        Failures.throwUnsupported();
        throw null;
    }

    @Override
    public void flush() {
        delegate().flush();
    }

    @Override
    public void write(Entry entry) {
        delegate().write(entry);
    }

    @Override
    public ScopeNode nest(UnaryFunction info) {
        UnaryFunction newScope = ScopeSupport.mergeScopes(info, this.scope, true);
        // Without useProvidedScope the delegate nests with no scope, and the merged scope is
        // applied by wrapping the result.
        if (!this.useProvidedScope) {
            ScopeNode base = delegate().nest(null);
            return ScopeSupport.wrap(base, newScope, true);
        }
        return delegate().nest(newScope);
    }
}
