#!/usr/bin/env python3
"""Works out which sources of the tree compile, for the pom's list of excluded files.

Run `mvn -q generate-sources` first (it unpacks the AARs and writes R.java). Then
    python3 build/compiling.py [--fake-r] [--write] [FILE ...]
compiles the .kt files (kotlinc, as the build does, each dropped when it fails) and then every .java
under src/main/java and stubs/ with javac, dropping files with errors until the rest compiles.
It prints how many compile, and for each FILE given: OK, or its own errors from the first round.
--fake-r  uses an R that holds every R.x.y name the code uses, to see what compiles once the
          resources exist. --write  rewrites the pom's excludes, build/kotlin-sources.txt and the
          README's list of files left out (with the first names each file misses).
"""
import collections, glob, os, re, subprocess, sys, tempfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
APP_R = 'target/generated-sources/r/photoeditor/photocollage/fotogrid/photogrid/R.java'
RES = 'anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|plurals|raw|string|style|styleable|xml'


def run(cmd):
    return subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)


def classpath(tmp):
    out = os.path.join(tmp, 'cp.txt')
    run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out, '-DincludeScope=compile'])
    jars = [j for j in open(out).read().strip().split(':') if not j.endswith('.aar')]
    for aar in glob.glob(os.path.join(ROOT, 'target/aar/*')):
        for jar in glob.glob(aar + '/classes.jar') + glob.glob(aar + '/libs/*.jar'):
            jars.append(jar)
    return ':'.join(jars)


def fake_r(tmp):
    names = collections.defaultdict(set)
    for f in glob.glob(ROOT + '/src/main/java/**/*.*', recursive=True):
        for t, n in re.findall(r'(?<!android\.)\bR\.(' + RES + r')\.(\w+)', open(f, encoding='utf-8').read()):
            names[t].add(n)
    lines = ['package photoeditor.photocollage.fotogrid.photogrid;', 'public final class R {']
    value = 0x7f000001
    for t in sorted(names):
        lines.append(' public static final class %s {' % t)
        for n in sorted(names[t]):
            if t == 'styleable' and '_' not in n:
                lines.append('  public static final int[] %s = {};' % n)
            else:
                lines.append('  public static final int %s = %d;' % (n, value))
                value += 1
        lines.append(' }')
    path = os.path.join(tmp, 'R.java')
    open(path, 'w').write('\n'.join(lines + ['}']))
    return path


def errors_by_file(stderr, suffix):
    by = collections.defaultdict(list)
    current = None
    for line in stderr.splitlines():
        m = re.match(r'^(\S+%s):\d+:(?:\d+:)? error' % suffix, line)
        if m:
            current = os.path.join(ROOT, m.group(1)) if not m.group(1).startswith('/') else m.group(1)
        elif re.match(r'^\S+\.(java|kt):\d+', line):
            current = None
        if current:
            by[current].append(line)
    return by


def main():
    args = sys.argv[1:]
    fake, write = '--fake-r' in args, '--write' in args
    wanted = [os.path.abspath(a) for a in args if not a.startswith('--')]
    tmp = tempfile.mkdtemp(prefix='compiling')
    cp = classpath(tmp)
    r_files = [f for f in glob.glob(ROOT + '/target/generated-sources/r/**/R.java', recursive=True)
               if not (fake and f.endswith(APP_R))]
    if fake:
        r_files.append(fake_r(tmp))
    app_r = r_files[-1] if fake else os.path.join(ROOT, APP_R)
    kotlin = os.path.join(ROOT, 'build/kotlinc.sh')
    kts = sorted(glob.glob(ROOT + '/src/main/java/**/*.kt', recursive=True))
    kout = os.path.join(tmp, 'kotlin')
    kerr = {}
    while kts:
        r = run(['bash', kotlin, '-d', kout, '-cp', cp, '-jvm-target', '17', '-nowarn',
                 '-Xnullability-annotations=@android.annotation:warn',
                 '-Xjava-source-roots=' + ROOT + '/src/main/java,' + ROOT + '/stubs'] + kts + [app_r])
        if r.returncode == 0:
            break
        bad = errors_by_file(r.stdout + r.stderr, r'\.kt')
        kerr.update(bad)
        if not set(bad) & set(kts):
            sys.exit((r.stdout + r.stderr)[-3000:])
        kts = [k for k in kts if k not in bad]
    files = set(glob.glob(ROOT + '/src/main/java/**/*.java', recursive=True) + glob.glob(ROOT + '/stubs/**/*.java', recursive=True))
    first = None
    later = {}
    while True:
        out = os.path.join(tmp, 'classes')
        subprocess.run(['rm', '-rf', out])
        os.makedirs(out)
        listing = os.path.join(tmp, 'sources.txt')
        open(listing, 'w').write('\n'.join(sorted(files) + r_files))
        r = run(['javac', '-XDshould-stop.ifError=FLOW', '-proc:none', '-nowarn', '-Xmaxerrs', '200000', '-encoding', 'UTF-8',
                 '-cp', kout + ':' + cp, '-d', out, '@' + listing])
        bad_errors = errors_by_file(r.stderr, r'\.java')
        if first:
            for f, lines in bad_errors.items():
                later.setdefault(f, lines)
        first = first or r.stderr
        bad = set(bad_errors) & files
        if r.returncode == 0 or not bad:
            if r.returncode:
                sys.exit(r.stderr[-3000:])
            break
        files -= bad
    print('compiling: %d .java, %d .kt' % (len(files), len(kts)))
    first_errors = errors_by_file(first, r'\.java')
    first_errors.update(kerr)
    if os.environ.get('DUMP'):
        open(os.environ['DUMP'], 'w').write(first + '\n'.join(l for v in kerr.values() for l in v))
    for f in wanted:
        ok = f in files or f in kts
        print(('OK ' if ok else 'FAILS ') + os.path.relpath(f, ROOT))
        if not ok:
            print('\n'.join(first_errors.get(f, ['  (no errors of its own: it needs files that fail)'])[:150]))
    if write:
        update(files, kts, first_errors, later)


def misses(lines):
    names = collections.Counter()
    for i, line in enumerate(lines):
        m = re.search(r'package (\S+) does not exist|unresolved reference: (\w+)', line)
        if m:
            names[m.group(1) or m.group(2)] += 1
        elif 'cannot find symbol' in line:
            # javac prints the source line and a caret before the symbol and its location
            after = lines[i + 1:i + 6]
            for j, nxt in enumerate(after):
                m = re.search(r'symbol:\s+\w+ (\w+)', nxt)
                if m:
                    where = re.search(r'location: class (%s)$' % RES, after[j + 1]) if j + 1 < len(after) else None
                    names[('R.%s.' % where.group(1) if where else '') + m.group(1)] += 1
                    break
    return [n for n, _ in names.most_common(3)]


def update(files, kts, first_errors, later):
    src = ROOT + '/src/main/java/'
    every = sorted(glob.glob(src + '**/*.java', recursive=True))
    left = [f for f in every if f not in files]
    pom = open(ROOT + '/pom.xml').read()
    block = '\n'.join('                <exclude>%s</exclude>' % os.path.relpath(f, src) for f in left)
    pom = re.sub(r'              <excludes>\n.*?              </excludes>', lambda m: '              <excludes>\n' + block + '\n              </excludes>', pom, flags=re.S)
    open(ROOT + '/pom.xml', 'w').write(pom)
    open(ROOT + '/build/kotlin-sources.txt', 'w').write(''.join(os.path.relpath(k, ROOT) + '\n' for k in kts))
    rows = []
    for f in left + [k for k in sorted(glob.glob(src + '**/*.kt', recursive=True)) if k not in kts]:
        names = misses(first_errors.get(f, []))
        needs = misses(later.get(f, []))
        own = [l.split('error: ', 1)[1] for l in first_errors.get(f, []) if 'error: ' in l]
        reason = ('misses ' + ', '.join(names) if names else
                  'needs left-out ' + ', '.join(needs) if needs else own[0] if own else 'needs files that are left out')
        rows.append('- `%s`: %s' % (os.path.relpath(f, ROOT), reason))
    readme = open(ROOT + '/README.md').read()
    readme = re.sub(r'(names that the file misses\.\n\n).*', lambda m: m.group(1) + '\n'.join(rows) + '\n', readme, flags=re.S)
    open(ROOT + '/README.md', 'w').write(readme)
    print('pom and README updated: %d files left out' % len(rows))


if __name__ == '__main__':
    main()
