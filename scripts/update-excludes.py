#!/usr/bin/env python3
"""Finds which files of src/main/java and stubs/ compile today and writes the others into the pom's compiler
excludes (between the BEGIN/END not-yet-compiling markers):  python3 scripts/update-excludes.py
It cleans target/, unpacks the AARs, makes R.java and compiles the Kotlin files first, so that no
class compiled earlier stands in for a source file that doesn't compile."""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java')
cp_file = os.path.join(root, 'target/compile-classpath.txt')
subprocess.run(['mvn', '-q', '-B', 'clean', 'generate-sources',
                'org.jetbrains.kotlin:kotlin-maven-plugin:1.9.24:compile@compile',
                'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file],
               cwd=root, check=True, stdout=subprocess.DEVNULL)
classes = os.path.join(root, 'target/classes')
cp = open(cp_file).read().strip() + os.pathsep + classes

def sources(d):
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(dp, f)

stubs = os.path.join(root, 'stubs')
fixed = list(sources(os.path.join(root, 'target/generated-sources/r')))
every = set(sources(src)) | set(sources(stubs))
candidates = set(every)
err_re = re.compile(r'^(/[^:]+\.java):\d+: error:', re.M)
while True:
    with tempfile.TemporaryDirectory() as out:
        args = ['javac', '-d', out, '-cp', cp, '-proc:none', '-implicit:none', '-sourcepath', '',
                '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '--release', '8']
        argfile = os.path.join(out, 'files.txt')
        with open(argfile, 'w') as fh:
            fh.write('\n'.join(sorted(candidates) + fixed))
        r = subprocess.run(args + ['@' + argfile], capture_output=True, text=True)
    bad = set(err_re.findall(r.stderr))
    if not bad:
        break
    outside = bad - candidates
    if outside:
        sys.exit('errors in R.java:\n' + r.stderr[:5000])
    candidates -= bad
    print(f'{len(bad)} files fail, {len(candidates)} left', file=sys.stderr)

excluded = sorted(os.path.relpath(f, src if f.startswith(src) else stubs) for f in every - candidates)
pom = os.path.join(root, 'pom.xml')
text = open(pom).read()
block = ''.join(f'            <exclude>{e}</exclude>\n' for e in excluded)
text = re.sub(r'(<!-- BEGIN not-yet-compiling[^\n]*\n)(.*?)(\s*<!-- END not-yet-compiling -->)',
              lambda m: m.group(1) + block.rstrip('\n') + m.group(3), text, flags=re.S)
open(pom, 'w').write(text)
print(f'{len(candidates)} files compile, {len(excluded)} excluded')
