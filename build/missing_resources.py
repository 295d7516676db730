#!/usr/bin/env python3
"""Writes the resources that the given source files use and the app's R lacks (run `mvn -q generate-sources` first):
ids, colours, dimens, attrs, dialog styles, one-shape PNG placeholders, fade anims, and layouts that hold just the
views the code looks up or binds (types from the *_ViewBinding files, casts and field types). Strings need words:
their names and uses go to target/strings_todo.txt for a person to write.
usage: python3 build/missing_resources.py FILE...  (paths relative to the project folder)"""
import sys, os, re, glob, zlib, struct, hashlib, collections
ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
RES = ROOT + '/src/main/res'
SRC = ROOT + '/src/main/java'
Rjava = open(ROOT + '/target/generated-sources/r/photoeditor/photocollage/fotogrid/photogrid/R.java').read()
have = collections.defaultdict(set)
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', Rjava, re.S):
    for n in re.findall(r'public static final int(?:\[\])? (\w+)', m.group(2)):
        have[m.group(1)].add(n)
# also names already written in res but not yet in R (re-run safety)
for f in glob.glob(RES + '/*/*'):
    d = os.path.basename(os.path.dirname(f)).split('-')[0]
    if d == 'values':
        for t, n in re.findall(r'<(\w+)[^>]*?name="(\w+)"', open(f).read()):
            have['id' if t == 'item' else t].add(n)
    else:
        have[d].add(os.path.basename(f).split('.')[0])
files = [os.path.abspath(os.path.join(ROOT, f)) for f in sys.argv[1:]]
want = collections.defaultdict(lambda: collections.defaultdict(list))
for f in files:
    for i, line in enumerate(open(f, encoding='utf-8').read().splitlines()):
        for m in re.finditer(r'(?:(?<![\w.])|(?<=photogrid\.))R\.(\w+)\.(\w+)', line):
            if line[:m.start()].count('"') % 2: continue
            t, n = m.group(1), m.group(2)
            want[t][n].append('%s:%d: %s' % (os.path.relpath(f, ROOT), i + 1, line.strip()[:160]))

def colour(name, light=False):
    h = hashlib.md5(name.encode()).digest()
    r, g, b = h[0], h[1], h[2]
    if light: r, g, b = 160 + r % 96, 160 + g % 96, 160 + b % 96
    else: r, g, b = 40 + r % 150, 40 + g % 150, 40 + b % 150
    return r, g, b

def png(path, name, size=24):
    r, g, b = colour(name)
    circle = hashlib.md5(name.encode()).digest()[3] % 2
    rows = b''
    c = (size - 1) / 2.0
    for y in range(size):
        row = b'\x00'
        for x in range(size):
            inside = not circle or (x - c) ** 2 + (y - c) ** 2 <= (size / 2.0) ** 2
            row += bytes([r, g, b, 255]) if inside else b'\x00\x00\x00\x00'
        rows += row
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

def add_values(fname, lines):
    path = RES + '/values/' + fname
    if os.path.exists(path):
        s = open(path).read().rstrip()
        assert s.endswith('</resources>')
        s = s[:-len('</resources>')] + '\n'.join('    ' + l for l in lines) + '\n</resources>\n'
    else:
        s = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join('    ' + l for l in lines) + '\n</resources>\n'
    open(path, 'w').write(s)

def missing(t):
    return sorted(n for n in want.get(t, {}) if n not in have[t])

# ids, colours, dimens, attrs, styles, integers, bools
ids = missing('id')
if ids: add_values('ids.xml', ['<item type="id" name="%s"/>' % n for n in ids])
cols = missing('color')
if cols: add_values('colors.xml', ['<color name="%s">#%02X%02X%02X</color>' % ((n,) + colour(n)) for n in cols])
dims = missing('dimen')
if dims: add_values('dimens.xml', ['<dimen name="%s">16dp</dimen>' % n for n in dims])
attrs = missing('attr')
if attrs: add_values('attrs.xml', ['<attr name="%s" format="reference"/>' % n for n in attrs])
styles = missing('style')
if styles: add_values('styles.xml', ['<style name="%s" parent="Theme.AppCompat.Light.Dialog"/>' % n for n in styles])
for n in missing('drawable') + missing('mipmap'):
    d = RES + ('/drawable' if n in want.get('drawable', {}) else '/mipmap')
    os.makedirs(d, exist_ok=True)
    png(d + '/%s.png' % n, n)
for n in missing('anim'):
    os.makedirs(RES + '/anim', exist_ok=True)
    open(RES + '/anim/%s.xml' % n, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="200" android:fromAlpha="0" android:toAlpha="1"/>\n')

# layouts
WIDGET = {'View', 'TextView', 'ImageView', 'Button', 'EditText', 'FrameLayout', 'LinearLayout', 'RelativeLayout', 'ImageButton',
          'ProgressBar', 'SeekBar', 'CheckBox', 'Switch', 'ScrollView', 'HorizontalScrollView', 'ListView', 'GridView', 'CheckedTextView',
          'RadioButton', 'RadioGroup', 'ViewStub', 'WebView', 'Space', 'ToggleButton', 'VideoView', 'ViewFlipper', 'TextureView', 'SurfaceView'}
def fqn(t, src):
    t = t.split('<')[0].strip()
    if t == 'ViewGroup': return 'FrameLayout'
    if t in WIDGET: return t
    m = re.search(r'^import ([\w.]+\.%s);?\s*$' % re.escape(t), src, re.M)
    if m:
        q = m.group(1)
        if q.startswith('android.widget.') or q.startswith('android.view.') or q.startswith('android.webkit.'):
            return q.split('.')[-1]
        return q
    if '.' in t: return t
    pkg = re.search(r'^package ([\w.]+)', src, re.M).group(1)
    for g in glob.glob(SRC + '/**/%s.java' % t, recursive=True) + glob.glob(ROOT + '/stubs/**/%s.java' % t, recursive=True) + glob.glob(SRC + '/**/%s.kt' % t, recursive=True):
        p = re.search(r'^package ([\w.]+)', open(g).read(), re.M)
        if p: return p.group(1) + '.' + t
    return pkg + '.' + t

def lookups(path):
    out = collections.OrderedDict()
    src = open(path, encoding='utf-8').read()
    fields = {}
    chain, seen = [src], set()
    while chain:
        cs = chain.pop()
        for t, n in re.findall(r'\b([A-Z][\w.]*(?:<[^;=()]*>)?)\s+(\w+)\s*[;=]', cs):
            fields.setdefault(n, t)
        for sup in re.findall(r'\bextends\s+([A-Z]\w*)', cs):
            if sup in seen: continue
            seen.add(sup)
            for g in glob.glob(SRC + '/**/%s.java' % sup, recursive=True):
                chain.append(open(g, encoding='utf-8').read())
    def put(n, t):
        t = t or 'View'
        if 'LayoutParams' in t or t in ('String', 'Object', 'Unit') or not re.match(r'^[\w.]*\w$', t): t = 'View'
        if n not in out or out[n] == 'View':
            out[n] = fqn(t, src) if t != 'View' else 'View'
    for st in re.split(r';', src):
        ids = re.findall(r'R\.id\.(\w+)', st)
        if not ids: continue
        if 'findRequiredView' in st or 'castView' in st:
            m = re.search(r'([\w.]+)\.class', st)
            put(ids[0], m.group(1) if m else None)
        m = re.search(r'@BindView\(R\.id\.(\w+)\)\s*(?:public |protected |private |final )*([\w.]+(?:<[^;]*>)?)\s+\w+\s*$', st.strip())
        if m: put(m.group(1), m.group(2))
        for m in re.finditer(r'findViewById(?:<([\w.]+)>)?\(\s*R\.id\.(\w+)', st):
            n, t = m.group(2), m.group(1)
            before = st[:m.start()]
            mm = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?$', before)
            if not t and mm: t = mm.group(1)
            mm = re.search(r'([A-Z][\w.]*(?:<[^;=()]*>)?)\s+\w+\s*=\s*[\w.()]*?$', before)
            if not t and mm: t = mm.group(1)
            mm = re.search(r'(\w+)\s*=\s*[\w.()]*?$', before)
            if not t and mm and mm.group(1) in fields: t = fields[mm.group(1)]
            mm = re.search(r'(?:val|var) \w+\s*:\s*([A-Z]\w*)\??\s*=\s*[\w.()?!]*?$', before)
            if not t and mm: t = mm.group(1)
            put(n, t)
    return out

for n in missing('layout'):
    views = collections.OrderedDict()
    users = sorted(set(u.split(':')[0] for u in want['layout'][n]))
    for u in users:
        p = ROOT + '/' + u
        srcs = [p]
        for c in re.findall(r'\bclass (\w+)', open(p, encoding='utf-8').read()):
            b = os.path.join(os.path.dirname(p), c + '_ViewBinding.java')
            if os.path.exists(b): srcs.append(b)
        for s in srcs:
            for k, v in lookups(s).items():
                if k not in views or views[k] == "View": views[k] = v
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"',
             '    android:layout_width="match_parent"', '    android:layout_height="match_parent"',
             '    android:orientation="vertical">']
    for vid, t in views.items():
        extra = ''
        short = t.split('.')[-1]
        if short in ('Button', 'TextView', 'AppCompatTextView', 'AppCompatButton', 'MaterialButton', 'CheckBox', 'RadioButton'):
            extra = '\n        android:text="%s"' % vid
        if short in ('ImageView', 'AppCompatImageView', 'ImageButton'):
            extra = '\n        android:src="@drawable/layout_placeholder"'
        lines.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"%s />' % (t, vid, extra))
    lines.append('</LinearLayout>')
    os.makedirs(RES + '/layout', exist_ok=True)
    open(RES + '/layout/%s.xml' % n, 'w').write('\n'.join(lines) + '\n')
    print('layout', n, len(views), 'views from', ' '.join(users))
if not os.path.exists(RES + '/drawable/layout_placeholder.png'):
    png(RES + '/drawable/layout_placeholder.png', 'layout_placeholder')

strs = missing('string')
with open(ROOT + '/target/strings_todo.txt', 'w') as o:
    for n in strs:
        o.write('== %s\n' % n + '\n'.join('   ' + u for u in want['string'][n][:4]) + '\n')
others = {t: missing(t) for t in want if t not in ('id', 'color', 'dimen', 'attr', 'style', 'drawable', 'mipmap', 'anim', 'layout', 'string', 'styleable') and missing(t)}
print('ids %d colors %d dimens %d attrs %d styles %d strings-to-write %d others %s' % (len(ids), len(cols), len(dims), len(attrs), len(styles), len(strs), others))
